/*
 * Holds the ad ids, ad objects and loaded flags for the AdUnion ad SDK and starts the
 * OperateCenter account SDK, all in one shared instance. initSDK reads ids from SDKParams and
 * starts the ad SDK init, whose callback alone sets isInit; the account init runs later from the
 * activity onCreate callback. Interstitial, interstitial video and reward video share one cycle:
 * fetch builds a new ad and clears its flag, the load callback sets it, show clears it and shows
 * on the main thread, and close reports through MARSDK.onResult and refetches after 1000 ms.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.User;

import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.m4399ly.nv.NativeMore;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.MARGgUtils;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class M4399LYAdSDK {
    private static M4399LYAdSDK instance;

    private ViewGroup bannerAdContainer;

    /**
     * Filled by initSDK; an empty or null banner, popup, popup video or reward video id makes the
     * matching banner or fetch method return early through TextUtils.isEmpty.
     */
    private String splashAdID, bannerAdID, popupAdID,interVideoID, rewardVideoAdID;
    private String nativeMoreAdId;

    /**
     * sdkOrientation goes to OperateConfig and videoOrientation to the full-screen video ad;
     * initSDK sets them to 1 and 1 for "portrait" and to 0 and 2 otherwise.
     */
    private int sdkOrientation = 1;
    private int videoOrientation = 1;
    
    private IAdListener allListener;
    private AdUnionInterstitial mInterstitialAd;
    private AdUnionFullScreenVideo mInterstitialVideoAd;
    private AdUnionRewardVideo mRewardVideoAd;
    private AdUnionBanner mBannerView;

    /**
     * Set only inside the AdUnion init callbacks, so it stays false until the asynchronous init
     * reports success; showSplash, showBanner and every fetch check it first.
     */
    private boolean isInit = false;
    private String appId;
    private String appKey;
    private boolean debugMode = false;
    /**
     * Loaded flags: each is cleared when a fetch starts and when its ad is shown, and set only by
     * the matching load callback, so true means a loaded ad that has not been shown yet.
     */
    private boolean isLoadInters = false;
    private boolean isLoadIntersVideo = false;
    private boolean isLoadVideo = false;
    /**
     * Becomes true once the current reward video reports completion; it is read on close to decide
     * the reward result and then reset.
     */
    private boolean isReward = false;

    /**
     * Splash retry budget: showSplash waits waitSplashAdTime / loadSplashAdMaxNum = 3000 / 10 =
     * 300 ms between init checks, at most 10 times, so about 3 s in all.
     */
    private int waitSplashAdTime = 3000;
    private int loadSplashAdMaxNum = 10;
    private int nowLoadSplashAdNum = 0;

    /**
     * Lazily creates the one shared instance on the first call; the private constructor keeps
     * other classes from making more.
     */
    public static M4399LYAdSDK getInstance() {
        if (instance == null) {
            instance = new M4399LYAdSDK();
        }
        return instance;
    }

    private M4399LYAdSDK() {
    }

    public String getSplashAdID() {
        return splashAdID;
    }

    public boolean isInited(){
        return isInit;
    }

    /**
     * Any exception from reading the params or from the inits is printed and swallowed. Fields
     * assigned before the failure keep their new values, and the later ones keep their defaults.
     */
    public void initSDK(SDKParams params) {

        try {
            appId = params.getString("M4399LY_APP_ID");
            appKey = params.getString("M4399LY_APP_KEY");
            splashAdID = params.getString("M4399LY_SPLASH_ID");
            bannerAdID = params.getString("M4399LY_BANNER_ID");
            popupAdID = params.getString("M4399LY_POPUP_ID");
            interVideoID = params.getString("M4399LY_POPUP_VIDEO_ID");
            rewardVideoAdID = params.getString("M4399LY_VIDEO_ID");
            // The native id is optional and is set to an empty string when the key is absent.
            if(params.contains("M4399LY_NAITVE_MORE_ID")) {
                nativeMoreAdId = params.getString("M4399LY_NAITVE_MORE_ID");
            }else{
                nativeMoreAdId = "";
            }
            String videoOrient;
            if(params.contains("M4399LY_INTERVIDEO_ORIENTATION")) {
                videoOrient = params.getString("M4399LY_INTERVIDEO_ORIENTATION");
            }else{
                videoOrient = "portrait";
            }
            Log.w("MARSDK", "initSDK: " + videoOrient );
            // Only the exact string "portrait" counts as portrait; any other value, such as
            // "landscape", gives sdkOrientation 0 and videoOrientation 2.
            if(videoOrient.equals("portrait")){
                sdkOrientation = 1;
                videoOrientation = 1;
                Log.w("MARSDK", "initSDK: " + videoOrient );
            }else{
                sdkOrientation = 0;
                videoOrientation = 2;
            }
            debugMode = params.contains("M4399LY_DEBUG_MODE") ? params.getBoolean("M4399LY_DEBUG_MODE") : false;

            // Only the ad SDK init starts here; the account SDK is initialised from the activity
            // onCreate callback registered next.
            initM4399LYSdk();

            MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                    // Activity onCreate时回调
                    initM4399LYRealNameSDK();
                    android.util.Log.w("MARSDK", "onCreate: ");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initM4399LYRealNameSDK(){

        // The channel becomes a string and its first four characters are dropped; for example, a
        // channel of 12341006 gives "1006", which skips the account init.
        String channelId = MARSDK.getInstance().getCurrChannel() + "";
        String userChannel = channelId.substring(4);

        if(userChannel.equals("1006")) {
            Log.d("MARSDK", "skip real name init");
            return;
        }
        // Both the Application and a non-empty appKey are required; otherwise the account init is
        // skipped with an error log.
        if(MARSDK.getInstance().getApplication() == null || TextUtils.isEmpty(appKey)){
            Log.e("MARSDK", "m4399ly ad sdk init appKey param error");
            return;
        }
        Log.d("MARSDK", "m4399ly initM4399LYRealNameSDK=============" + sdkOrientation);
        OperateConfig config = new OperateConfig.Builder(MARSDK.getInstance().getContext())
                .setDebugEnabled(debugMode)
                 .setGameKey(appKey)// AppKey
                 .setOrientation(sdkOrientation) // Current screen orientation
                .build();
// 初始化配置

        OperateCenter.getInstance().setConfig(config);
        // The listener ignores the init result and all account events, so login, logout or switch
        // change no state in this class.
        OperateCenter.getInstance().init(MARSDK.getInstance().getContext(), new OperateCenter.OnInitGlobalListener() {
            @Override
            public void onInitFinished(boolean isSuccess, User user) {

            }

            @Override
            public void onUserAccountLogout(boolean isLogoutCurrentPeriod) {

            }

            @Override
            public void onSwitchUserAccountFinished(boolean isSuccess, User user) {

            }

        });
    }

    private void initM4399LYSdk() {
        if(MARSDK.getInstance().getApplication() == null || TextUtils.isEmpty(appId)){
            Log.e("MARSDK", "m4399ly ad sdk init appId param error");
            return;
        }
        // The init is asynchronous: isInit changes only inside these callbacks, so a caller that
        // checks isInited right after this call still sees false.
        AdUnionSDK.init(MARSDK.getInstance().getApplication(), appId, debugMode, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                Log.d("MARSDK", "m4399ly ad sdk init success");
                isInit = true;
            }

            @Override
            public void onFailed(String msg) {
                Log.e("MARSDK", "t4399 ad sdk init fail msg："+msg);
                isInit = false;
            }
        });
    }

    /**
     * Preloads an interstitial and a reward video. If the SDK is not inited yet, each fetch only
     * retries the init, so this call loads nothing in that case.
     */
    public void initAd(Activity context) {
        if(context != null) {
            fetchInters(context);
            fetchVideo(context);
        }
    }

    public void setListener(IAdListener l){
        allListener = l;
    }

    /**
     * Polls for init instead of waiting on a callback. Each pass that finds isInit false counts
     * one attempt and schedules itself again after 300 ms, up to loadSplashAdMaxNum attempts; once
     * init succeeds it starts SplashAdActivity. The counter is never reset, so all calls share one
     * budget.
     */
    public void showSplash(Activity context) {
        Log.d("MARSDK", "M4399LYAdSDK => showSplash");
        if (!isInited()) {
            if (nowLoadSplashAdNum < loadSplashAdMaxNum) {
                nowLoadSplashAdNum++;
                // new Handler() binds to the calling thread's Looper, so the retry runs on that
                // same thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        showSplash(context);

                    }
                }, waitSplashAdTime / loadSplashAdMaxNum);
            } else {
                Log.d("MARSDK", "M4399LYAdSDK not init");
            }
        } else {
            Intent intent = new Intent(context, SplashAdActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Until init succeeds, this only retries the init and shows nothing.
     */
    public void showBanner(Activity context, int placement) {
        if (!isInited()) {
            initM4399LYSdk();
            return;
        }

        // Each call adds a new vertical LinearLayout on top of the activity's content FrameLayout;
        // showBannerAd then replaces the previous container with it.
        FrameLayout contentParent = context.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL); //设置线性布局方向垂直
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is two-thirds of the screen in landscape, with the integer division done first,
        // e.g. 1920 / 3 * 2 = 1280 px; in portrait it is full width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        contentParent.addView(layout, lp);
        // Placement 1 pins the banner to the top, and any other value pins it to the bottom. The
        // cast holds because the layout was just added to a FrameLayout, which gives it
        // FrameLayout.LayoutParams.
        if (placement == 1) {
            ((FrameLayout.LayoutParams)layout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        } else {
            ((FrameLayout.LayoutParams)layout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        }
        layout.requestLayout();

        showBannerAd(context, layout);
    }

    /**
     * The previous container goes to MARGgUtils.destroySelf before the new one is stored. The
     * AdUnionBanner is created once and reused, and its callbacks read the bannerAdContainer field
     * when they run, so a load goes into whatever container is current at that moment.
     */
    public void showBannerAd(final Activity context, ViewGroup containerView) {
        if(TextUtils.isEmpty(bannerAdID)){
            Log.e("MARSDK", " banner param is error");
            return;
        }
        if (bannerAdContainer != null) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = containerView;
        bannerAdContainer.setVisibility(View.VISIBLE);

        if(mBannerView == null) {
             mBannerView = new AdUnionBanner(context, bannerAdID, new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View view) {
                    // The ad view is detached from any earlier parent first, because addView
                    // throws IllegalStateException for a View that already has a parent.
                    if(view.getParent()!=null){
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    bannerAdContainer.addView(view, layoutParams);
                }
                @Override
                public void onBannerFailed(String error) {
                    Log.e("MARSDK", "m4399ly ad banner load fail msg："+error);
                }

                @Override
                public void onBannerClicked() {

                }

                @Override
                public void onBannerClosed() {
                    Log.d("MARSDK", "onBannerClosed");
                    // Closing empties the container but leaves it in the layout and visible.
                    if (bannerAdContainer != null) {
                        bannerAdContainer.removeAllViews();
                    }
                }
            });
        }
        // 主动加载广告。
        // Actively load the ad.
        if (mBannerView != null) {
            // Every call requests a fresh load, even when the banner object already exists.
            mBannerView.loadAd();
        }
    }

    /**
     * Only hides the container; the ad and its views stay in place until the next showBanner
     * replaces the container.
     */
    public void hideBanner() {
        if (bannerAdContainer != null) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }


    /**
     * The flag is cleared before the show is posted, so a second call made before the next load
     * finishes does nothing; the show itself runs on the main thread through
     * MARSDK.runOnMainThread.
     */
    public void showInters(final Activity context) {
        Log.d("MARSDK", "showPopupAd called.");
        try {
            if(isLoadInters && mInterstitialAd!=null && context != null) {
                isLoadInters = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current flag and starts a fetch when it is false. The first call after a show
     * therefore returns false, and a later call returns true once the load callback has fired.
     */
    public boolean getIntersFlag(final Activity context) {
        Log.d("MARSDK", "getIntersFlag ================= " + isLoadInters);
        if(!isLoadInters) {
            fetchInters(context);
        }
        return isLoadInters;
    }

    public void fetchInters(final Activity context) {
        if (!isInited()) {
            initM4399LYSdk();
            return;
        }
        if(context == null || TextUtils.isEmpty(popupAdID)){
            Log.d("MARSDK", " inter param is error");
            return;
        }
        // Each fetch builds a new interstitial object, replacing the previous reference, and the
        // flag stays false until that object's load callback runs.
        isLoadInters = false;
        mInterstitialAd = new AdUnionInterstitial(context, popupAdID, new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                Log.d("MARSDK", "m4399ly inter ad loaded");
                isLoadInters = true;
            }

            // A failed load leaves the flag false, so the next getIntersFlag call starts another
            // fetch.
            @Override
            public void onInterstitialLoadFailed(String error) {
                Log.e("MARSDK", "m4399ly inter ad load failed. msg："+error);
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                // The refetch runs one second after the close and reuses the activity passed to
                // this fetch.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        fetchInters(context);
                    }
                }, 1000);
                // An interstitial close always reports result code 101 with "0", while an
                // interstitial-video close reports 101 with "1" through callBackIntersVideo.
                MARSDK.getInstance().onResult(101, "0");
            }
        });
    }

    public boolean getIntersVideoFlag(final Activity context) {
        Log.d("MARSDK", "getIntersVideoFlag ================= " + isLoadIntersVideo);
        if(!isLoadIntersVideo) {
            fetchInterVideo(context);
        }
        return isLoadIntersVideo;
    }

    public void showIntersVideo(final Activity context) {
        try {
            // Unlike showInters, this also requires isReady() from the ad object before it clears
            // the flag and shows.
            if(isLoadIntersVideo && mInterstitialVideoAd != null && context != null && mInterstitialVideoAd.isReady()) {
                isLoadIntersVideo = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialVideoAd.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchInterVideo(final Activity context) {
        if (!isInited()) {
            initM4399LYSdk();
            return;
        }
        if(context == null || TextUtils.isEmpty(interVideoID)){
            return;
        }
        isLoadIntersVideo = false;
        // The videoOrientation set by initSDK (1 for portrait, 2 otherwise) is passed to the
        // full-screen video ad.
        mInterstitialVideoAd = new AdUnionFullScreenVideo(context, interVideoID, videoOrientation, new OnAuFullScreenVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                Log.d("MARSDK", "m4399ly  ad inter video loaded success");
                isLoadIntersVideo = true;
            }

            @Override
            public void onVideoAdShow() {

            }

            @Override
            public void onVideoAdFailed(String error) {
                Log.e("MARSDK", "m4399ly  ad inter video load failed. msg："+error);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onVideoAdClosed() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        fetchInterVideo(context);
                    }
                }, 1000);
                // Reports 101 with "1" on every close, whether or not the video reached
                // completion.
                callBackIntersVideo(true);
            }

            @Override
            public void onVideoAdComplete(boolean bonus) {

            }
        });
    }
    public void showVideo(final Activity context) {
        Log.d("MARSDK", "showRewardVideoAd called.");
        try {
            if(mRewardVideoAd!=null && isLoadVideo && context != null && mRewardVideoAd.isReady()) {
                isLoadVideo = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getVideoFlag(final Activity context) {
        Log.d("MARSDK", "getVideoFlag ================= " + isLoadVideo);
        if(!isLoadVideo) {
            fetchVideo(context);
        }
        return isLoadVideo;
    }

    public void fetchVideo(final Activity context) {
        if (!isInited()) {
            initM4399LYSdk();
            return;
        }
        if(context == null || TextUtils.isEmpty(rewardVideoAdID)){
            return;
        }
        isLoadVideo = false;
        mRewardVideoAd = new AdUnionRewardVideo(context, rewardVideoAdID, new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                Log.d("MARSDK", "m4399ly  reward video on loaded.");
                isLoadVideo = true;
            }

            @Override
            public void onVideoAdShow() {

            }

            @Override
            public void onVideoAdFailed(String error) {
                // A load failure clears any pending reward.
                isReward = false;
                Log.d("MARSDK", "m4399ly  reward video load error msg："+error);
            }

            @Override
            public void onVideoAdClicked() {

            }

            @Override
            public void onVideoAdClosed() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchVideo(context);
                    }
                }, 1000);
                // The reward comes from isReward, which only onVideoAdComplete sets, so closing
                // before completion reports "0".
                callBackPlayVideo(isReward);
            }

            @Override
            public void onVideoAdComplete() {
                isReward = true;
            }
        });
    }

    /**
     * Returns true when NativeMore already has a native ad. Otherwise it posts a load with
     * nativeMoreAdId to the main thread and returns false, so callers poll until the flag is true.
     */
    public boolean getNativeIntersFlag() {
        Log.d("MARSDK", "getNativeIntersFlag ================= ");
        if(NativeMore.getInstance().getNativeFlag()){
            return true;
        } else {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    NativeMore.getInstance().loadNativeAd(nativeMoreAdId);
                }
            });
            return false;
        }
    }

    public void showNativeInters() {
        Log.d("MARSDK", "showNative ================= ");
        NativeMore.getInstance().showNativeAd();
    }

    /**
     * Clears the interstitial-video flag and reports result code 101, with "1" for true and "0"
     * for false.
     */
    public void callBackIntersVideo(boolean resultCode) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadIntersVideo = false;
        String result = "0";
        if(resultCode){
            result = "1";
        }
        MARSDK.getInstance().onResult(101, result);
    }

    /**
     * Clears the reward video flag and the pending reward, then reports result code 100 with "1"
     * when rewarded and "0" otherwise.
     */
    public void callBackPlayVideo(boolean resultCode) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadVideo = false;
        isReward = false;
        String result = "0";
        if(resultCode){
            result = "1";
        }
        MARSDK.getInstance().onResult(100, result);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to
     * 28.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }
}
