package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the 4399 AdUnion ad service's banner listener. */
public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);

    void onBannerFailed(String error);

    void onBannerClicked();

    void onBannerClosed();
}
