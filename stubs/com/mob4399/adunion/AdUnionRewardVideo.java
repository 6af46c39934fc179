package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/** Stand-in for the 4399 AdUnion reward video: loads when made, plays a placeholder popup. */
public class AdUnionRewardVideo extends StandInVideo {
    private final OnAuRewardVideoAdListener listener;

    public AdUnionRewardVideo(Activity activity, String adId, OnAuRewardVideoAdListener listener) {
        super(activity, adId, listener::onVideoAdLoaded);
        this.listener = listener;
    }

    public void show() {
        play(StandIn.REWARD_VIDEO, listener::onVideoAdShow, listener::onVideoAdComplete, listener::onVideoAdClosed);
    }
}
