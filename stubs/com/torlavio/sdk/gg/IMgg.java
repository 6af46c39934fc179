package com.torlavio.sdk.gg;

/** Stand-in for the host framework's ad interface that a plug-in's ad class implements. */
public interface IMgg {
    boolean isSupportMethod(String methodName);

    void setListener(IAdListener l);

    void showBanner(int placement);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    void showSplash();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    void checkBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    void showNativeBanner();

    void hideNativeBanner();

    void checkBannerNative();

    boolean getNavigatePasterFlag();

    void showNavigatePaster();

    void hideNavigatePaster();

    void reportNavigatePasterClick();

    boolean getFloatIconFlag();

    void showFloatIcon(double x, double y);

    void hideFloatIcon();
}
