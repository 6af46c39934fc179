package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the 4399 AdUnion ad service's native ad listener. */
public interface OnAuNativeAdListener {
    void onNativeAdLoaded(View view);

    void onNativeAdFailed(String error);
}
