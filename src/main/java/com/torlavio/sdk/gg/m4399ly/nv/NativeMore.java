/*
 * Holds at most one loaded native ad View, in a single lazily made instance. loadNativeAd sends a
 * request, and the load callback stores the View; getNativeFlag only reports whether a View is
 * held. showNativeAd takes the View, clears it, and shows it in a Dialog built on MARSDK's
 * context, so a new load is needed before the next show.
 */
package com.torlavio.sdk.gg.m4399ly.nv;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.OnAuNativeAdListener;

/**
 * Native ad shown as an interstitial: loaded for the current Activity, then shown over it in a
 * popup that the user closes.
 */
public class NativeMore {
    /**
     * There is one instance per process. M4399LYAdTest resets this field by reflection between
     * starts.
     */
    private static NativeMore instance;

    /**
     * Set by the load callback and cleared by showNativeAd. While it is null there is nothing to
     * show.
     */
    private View nativeAdView;

    public static NativeMore getInstance() {
        if (instance == null) {
            instance = new NativeMore();
        }
        return instance;
    }

    private NativeMore() {
    }

    public boolean getNativeFlag() {
        return nativeAdView != null;
    }

    public void loadNativeAd(String adId) {
        // A null or empty id logs an error and sends no request, so the flag keeps its current
        // value.
        if (TextUtils.isEmpty(adId)) {
            Log.e("MARSDK", " native more param is error");
            return;
        }
        // The AdUnionNative object is not kept. Its result only arrives through the listener.
        new AdUnionNative(MARSDK.getInstance().getContext(), adId, new OnAuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                Log.d("MARSDK", "m4399ly native more ad loaded");
                // A second successful load replaces a View that was never shown.
                nativeAdView = view;
            }

            @Override
            public void onNativeAdFailed(String error) {
                // A failed load leaves any previously loaded View in place.
                Log.e("MARSDK", "m4399ly native more ad load failed. msg：" + error);
            }
        });
    }

    /**
     * The flag is cleared before showing, so the next getNativeIntersFlag loads a new ad.
     */
    public void showNativeAd() {
        // With nothing loaded the call does nothing and no popup appears.
        if (nativeAdView == null) {
            return;
        }
        View view = nativeAdView;
        nativeAdView = null;
        // A View can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The Dialog is not kept. It is closed by a tap outside it or by back, and nothing is
        // reported when it closes.
        Dialog dialog = new Dialog(MARSDK.getInstance().getContext());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
