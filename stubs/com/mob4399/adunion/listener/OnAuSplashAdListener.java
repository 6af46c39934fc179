package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ad service's splash listener. */
public interface OnAuSplashAdListener {
    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String error);

    void onSplashClicked();
}
