package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ad service's reward video listener. */
public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String error);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
