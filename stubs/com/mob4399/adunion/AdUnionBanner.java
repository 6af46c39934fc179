package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** Stand-in for the 4399 AdUnion banner ad: each load hands back a placeholder view. */
public class AdUnionBanner {
    private final Activity activity;
    private final String adId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String adId, OnAuBannerAdListener listener) {
        StandIn.log("new AdUnionBanner " + adId);
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.log("AdUnionBanner.loadAd " + adId);
        StandIn.post(() -> listener.onBannerLoaded(StandIn.view(activity, StandIn.BANNER)), 0);
    }
}
