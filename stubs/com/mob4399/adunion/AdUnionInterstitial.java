package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/** Stand-in for the 4399 AdUnion interstitial: loads when made, shows a placeholder popup. */
public class AdUnionInterstitial {
    private final Activity activity;
    private final String adId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String adId, OnAuInterstitialAdListener listener) {
        StandIn.log("new AdUnionInterstitial " + adId);
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        StandIn.post(listener::onInterstitialLoaded, 0);
    }

    public void show() {
        StandIn.log("AdUnionInterstitial.show " + adId);
        StandIn.show(activity, StandIn.INTERSTITIAL, listener::onInterstitialClosed);
    }
}
