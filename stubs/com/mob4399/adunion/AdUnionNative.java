package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuNativeAdListener;

/** Stand-in for the 4399 AdUnion native ad: loads when made and hands back a placeholder view. */
public class AdUnionNative {
    public AdUnionNative(Activity activity, String adId, OnAuNativeAdListener listener) {
        StandIn.log("new AdUnionNative " + adId);
        StandIn.post(() -> listener.onNativeAdLoaded(StandIn.view(activity, StandIn.NATIVE)), 0);
    }
}
