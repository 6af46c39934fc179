package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/** Stand-in for the 4399 AdUnion full-screen video: loads when made, plays a placeholder popup. */
public class AdUnionFullScreenVideo extends StandInVideo {
    private final OnAuFullScreenVideoAdListener listener;

    public AdUnionFullScreenVideo(Activity activity, String adId, int orientation, OnAuFullScreenVideoAdListener listener) {
        super(activity, adId, listener::onVideoAdLoaded);
        StandIn.log("AdUnionFullScreenVideo orientation=" + orientation);
        this.listener = listener;
    }

    public void show() {
        play(StandIn.FULL_SCREEN_VIDEO, listener::onVideoAdShow, () -> listener.onVideoAdComplete(true),
                listener::onVideoAdClosed);
    }
}
