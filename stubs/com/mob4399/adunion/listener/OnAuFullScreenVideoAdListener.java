package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ad service's full-screen video listener. */
public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String error);

    void onAdVideoBarClick();

    void onVideoAdClosed();

    void onVideoAdComplete(boolean bonus);
}
