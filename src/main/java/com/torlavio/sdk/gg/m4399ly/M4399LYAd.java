/*
 * Adapts the IMgg ad interface to the M4399LYAdSDK singleton and passes the activity it was built
 * with to every call that needs one. Building it preloads an interstitial and a reward video, then
 * requests the splash ad. Banner, interstitial, interstitial video, reward video, splash and
 * native interstitial calls are forwarded. The big native, native banner, navigate paster and
 * float icon methods do nothing, and their flags return false.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Activity;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.log.Log;

public class M4399LYAd implements IMgg {

    private Activity context;

    /**
     * Order matters: the activity is stored before showSplash, which reads it. Preload and splash
     * both depend on the SDK init, so until it succeeds the preload only retries the init and the
     * splash polls for it.
     */
    public M4399LYAd(Activity _ctx) {

        context = _ctx;

        M4399LYAdSDK.getInstance().initAd(_ctx);

        Log.d("MARSDK", "M4399LYAd => showSplash");
        showSplash();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports support for every method name, including the ones implemented below as no-ops.
        return true;
    }

    @Override
    public void setListener(IAdListener l){
        M4399LYAdSDK.getInstance().setListener(l);
    }

    @Override
    public void showBanner(int placement) {
        M4399LYAdSDK.getInstance().showBanner(context, placement);
    }

    @Override
    public void hideBanner() {
        M4399LYAdSDK.getInstance().hideBanner();
    }

    @Override
    public boolean getIntersFlag() {
        return M4399LYAdSDK.getInstance().getIntersFlag(context);
    }

    @Override
    public void showInters() {
        M4399LYAdSDK.getInstance().showInters(context);
    }

    @Override
    public boolean getIntersVideoFlag() {
        return M4399LYAdSDK.getInstance().getIntersVideoFlag(context);
    }

    @Override
    public void showIntersVideo() {
        M4399LYAdSDK.getInstance().showIntersVideo(context);
    }

    @Override
    public void showSplash() {
        M4399LYAdSDK.getInstance().showSplash(context);
    }

    @Override
    public boolean getVideoFlag() {
        return M4399LYAdSDK.getInstance().getVideoFlag(context);
    }

    @Override
    public void showVideo() {
        M4399LYAdSDK.getInstance().showVideo(context);
    }

    @Override
    public boolean getBigNativeFlag() {
        return false;
    }

    @Override
    public void showBigNative() {

    }

    @Override
    public void hideBigNative() {

    }

    @Override
    public void checkBigNative() {

    }

    @Override
    public boolean getNativeIntersFlag() {
        // Unlike the other flag checks, the native interstitial check takes no activity.
        return M4399LYAdSDK.getInstance().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        M4399LYAdSDK.getInstance().showNativeInters();
    }

    @Override
    public void showNativeBanner() {


    }

    @Override
    public void hideNativeBanner() {

    }

    @Override
    public void checkBannerNative() {

    }

    @Override
    public boolean getNavigatePasterFlag() {
        return false;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }

    @Override
    public void reportNavigatePasterClick() {

    }

    @Override
    public boolean getFloatIconFlag() {
        return false;
    }

    @Override
    public void showFloatIcon(double x, double y) {

    }

    @Override
    public void hideFloatIcon() {

    }

}
