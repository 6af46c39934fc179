package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/** Stand-in for the 4399 AdUnion splash ad: a placeholder in the container, dismissed after a few seconds. */
public class AdUnionSplash {
    public void loadSplashAd(Activity activity, ViewGroup container, String adId, OnAuSplashAdListener listener) {
        StandIn.log("AdUnionSplash.loadSplashAd " + adId);
        StandIn.post(() -> {
            container.addView(StandIn.view(activity, StandIn.SPLASH),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashExposure();
            StandIn.post(listener::onSplashDismissed, 3000);
        }, 0);
    }
}
