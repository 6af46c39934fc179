package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ad service's interstitial listener. */
public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String error);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
