/*
 * Robolectric tests of the plug-in as a host would start it, run against the ad and real-name
 * classes under stubs. The tests mostly check log text through ShadowLog, and they advance the
 * main looper by hand, so every asynchronous callback runs only when idle or idleFor is called.
 * The order inside start follows what a host does, and several tests call start again with changed
 * params, so the singletons are reset each time.
 */
package com.torlavio.sdk.gg.m4399ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.m4399ly.nv.NativeMore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class M4399LYAdTest {
    /**
     * The game Activity. Each start builds a new one.
     */
    private Activity activity;

    /**
     * Each call returns a new map, so a test can remove or change keys without touching other
     * tests.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("M4399LY_APP_ID", "app1");
        params.put("M4399LY_APP_KEY", "key1");
        params.put("M4399LY_SPLASH_ID", "splash1");
        params.put("M4399LY_BANNER_ID", "banner1");
        params.put("M4399LY_POPUP_ID", "popup1");
        params.put("M4399LY_POPUP_VIDEO_ID", "popupVideo1");
        params.put("M4399LY_VIDEO_ID", "video1");
        params.put("M4399LY_NAITVE_MORE_ID", "native1");
        params.put("M4399LY_DEBUG_MODE", "true");
        return params;
    }

    /** The host's part: params and channel to MARSDK, the plug-in's onProxyCreate, then the game's Activity created. */
    private void start(Map<String, String> params, int channel) {
        // Clears the cached singletons so that a second start in the same test builds them again
        // from the new params instead of keeping the old ones.
        ReflectionHelpers.setStaticField(M4399LYAdSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(NativeMore.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MARSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication(), new SDKParams(params), channel);
        new M4399LYProxyApplication().onProxyCreate();
        MARSDK.getInstance().onCreate(activity);
    }

    /**
     * The first idle lets the inits posted during start finish before the adapter is made. The
     * second lets the loads the adapter starts (interstitial, reward video) deliver their results.
     */
    private M4399LYAd startWithAd() {
        start(params(), 12341001);
        idle();
        M4399LYAd ad = new M4399LYAd(activity);
        idle();
        return ad;
    }

    private static void idle() {
        // Runs only the tasks that are due now. Delayed tasks wait until idleFor moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, and with it the delayed work. */
    private static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static boolean logged(String text) {
        // Searches every log line since the last ShadowLog.reset, so text from an earlier start in
        // the same test still matches.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    private static long count(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    private static String webViewSuffix() {
        // Reads the WebView data-directory suffix by reflection. It stays null until something
        // sets it.
        return ReflectionHelpers.callStaticMethod(WebView.class.getClassLoader(), "android.webkit.WebViewFactory", "getDataDirectorySuffix");
    }

    /** Closes the popup that shows and lets its callbacks run. */
    private static void close() {
        // Needs a shown Dialog: with none, getLatestDialog returns null and this throws. Idling
        // afterwards delivers the close callbacks, such as onResult.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void startInitsAdSdkAndRealNameOnActivityCreateAndSetsWebViewSuffixInSecondaryProcess() {
        start(params(), 12341001);
        // debug=true comes from M4399LY_DEBUG_MODE, and orientation=1 is the default when
        // M4399LY_INTERVIDEO_ORIENTATION is not set.
        assertTrue(logged("AdUnionSDK.init appId=app1, debug=true"));
        assertTrue(logged("init gameKey=key1, debug=true, orientation=1"));
        assertNull(webViewSuffix());

        // In a process whose name has the ":ad" part, onProxyCreate sets the suffix to the full
        // process name. In the main process above, the suffix stayed null.
        ShadowApplication.setProcessName("com.torlavio.sdk.gg.m4399ly:ad");
        new M4399LYProxyApplication().onProxyCreate();
        assertEquals("com.torlavio.sdk.gg.m4399ly:ad", webViewSuffix());
    }

    @Test
    public void realNameSkipsChannel1006AndEmptyKeyAndTakesLandscapeOrientation() {
        // Channel 12341006 skips the real-name init, while 12341001 runs it.
        start(params(), 12341006);
        assertTrue(logged("skip real name init"));
        assertFalse(logged("init gameKey"));

        ShadowLog.reset();
        Map<String, String> params = params();
        params.remove("M4399LY_APP_KEY");
        start(params, 12341001);
        assertTrue(logged("appKey param error"));
        assertFalse(logged("init gameKey"));

        ShadowLog.reset();
        params = params();
        // "landscape" turns the real-name orientation from 1 to 0 and the full-screen video
        // orientation from 1 to 2.
        params.put("M4399LY_INTERVIDEO_ORIENTATION", "landscape");
        start(params, 12341001);
        assertTrue(logged("init gameKey=key1, debug=true, orientation=0"));
        idle();
        // The first flag call creates the full-screen video, and that creation logs the
        // orientation checked on the next line.
        new M4399LYAd(activity).getIntersVideoFlag();
        assertTrue(logged("AdUnionFullScreenVideo orientation=2"));
    }

    @Test
    public void adapterFetchesIntersAndVideoAndStartsSplash() {
        startWithAd();
        assertTrue(logged("new AdUnionInterstitial popup1"));
        assertTrue(logged("new AdUnionRewardVideo video1"));
        // getNextStartedActivity consumes the recorded Intent, so a second call in this test would
        // return null.
        assertEquals(SplashAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWaitsForInitEvery300msAtMostTenTimes() {
        start(params(), 12341001);
        // No idle before the adapter, so ad init has not finished when the adapter first checks
        // it.
        new M4399LYAd(activity);
        idle();
        // idle ran the init but not the 300 ms check, so no Activity has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(300);
        assertEquals(SplashAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Map<String, String> params = params();
        params.remove("M4399LY_APP_ID");
        start(params, 12341001);
        new M4399LYAd(activity);
        // Without an app id the init never succeeds, and the check repeats every 300 ms. The tenth
        // check, at 10 × 300 = 3000 ms, gives up and logs "not init", so nothing is logged by 2900
        // ms and it appears by 3000 ms.
        idleFor(2900);
        assertFalse(logged("M4399LYAdSDK not init"));
        idleFor(100);
        assertTrue(logged("M4399LYAdSDK not init"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashShowsInContainerAndFinishesOnDismissOrWithoutId() {
        start(params(), 12341001);
        // Built directly, without the adapter's Intent. container is reachable because the test is
        // in the same package.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        idle();
        ViewGroup container = splash.container;
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());
        // The splash dismissal is posted 3000 ms after the ad appears, and the Activity finishes
        // when it arrives.
        idleFor(3000);
        assertTrue(splash.isFinishing());

        Map<String, String> params = params();
        params.remove("M4399LY_SPLASH_ID");
        start(params, 12341001);
        // Without a splash id the Activity finishes during setup itself.
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void bannerGoesTopOrBottomAndHides() {
        M4399LYAd ad = startWithAd();
        FrameLayout content = activity.findViewById(android.R.id.content);
        ad.showBanner(1);
        idle();
        // Each banner sits in its own container, added as the last child of the content
        // FrameLayout.
        ViewGroup top = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertEquals(1, top.getChildCount());

        ad.showBanner(2);
        idle();
        ViewGroup bottom = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        assertEquals(1, bottom.getChildCount());
        // Showing a banner again removes the previous container from the content view.
        assertNull(top.getParent());

        ad.hideBanner();
        // Hiding takes effect at once, with no idle needed.
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void intersShowsAndReportsClosedThenReloads() {
        M4399LYAd ad = startWithAd();
        assertTrue(ad.getIntersFlag());
        ad.showInters();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        close();
        // A closed interstitial reports 101 with 0.
        assertTrue(logged("onResult: 101 0"));
        idleFor(1000);
        // One more second of looper time triggers a new interstitial load, so the creation log
        // appears twice, counting the one from startWithAd.
        assertEquals(2, count("new AdUnionInterstitial popup1"));
    }

    @Test
    public void intersVideoLoadsOnFlagShowsAndReportsOne() {
        M4399LYAd ad = startWithAd();
        // The first flag call returns false and starts the load. After idle the second call
        // returns true.
        assertFalse(ad.getIntersVideoFlag());
        idle();
        assertTrue(logged("AdUnionFullScreenVideo orientation=1"));
        assertTrue(ad.getIntersVideoFlag());
        ad.showIntersVideo();
        idle();
        close();
        // The interstitial video reports 101 with 1, unlike the plain interstitial's 0.
        assertTrue(logged("onResult: 101 1"));
    }

    @Test
    public void rewardVideoReportsOneWhenPlayedToTheEndAndZeroWhenClosedEarly() {
        M4399LYAd ad = startWithAd();
        assertTrue(ad.getVideoFlag());
        ad.showVideo();
        idle();
        // Staying open 5000 ms counts as watched to the end, so the result is 100 1.
        idleFor(5000);
        close();
        assertTrue(logged("onResult: 100 1"));

        // Gives the reward video time to reload after the first close.
        idleFor(1000);
        assertTrue(ad.getVideoFlag());
        ad.showVideo();
        idle();
        // Closed right away, with no watch time, so the result is 100 0.
        close();
        assertTrue(logged("onResult: 100 0"));
    }

    @Test
    public void nativeIntersLoadsThenShowsInPopup() {
        M4399LYAd ad = startWithAd();
        assertFalse(ad.getNativeIntersFlag());
        idle();
        assertTrue(logged("new AdUnionNative native1"));
        assertTrue(ad.getNativeIntersFlag());
        ad.showNativeInters();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Showing clears the flag, so the next flag call has to load again.
        assertFalse(NativeMore.getInstance().getNativeFlag());

        Map<String, String> params = params();
        params.remove("M4399LY_NAITVE_MORE_ID");
        start(params, 12341001);
        idle();
        // Without a native id the flag stays false and the load only logs an error.
        assertFalse(new M4399LYAd(activity).getNativeIntersFlag());
        idle();
        assertTrue(logged("native more param is error"));
        assertFalse(NativeMore.getInstance().getNativeFlag());
    }

    @Test
    public void unbackedMethodsReportFalseAndDoNothing() {
        M4399LYAd ad = startWithAd();
        // isSupportMethod reports true here even though the matching flag is false and showing
        // does nothing.
        assertTrue(ad.isSupportMethod("showFloatIcon"));
        assertFalse(ad.getBigNativeFlag());
        assertFalse(ad.getNavigatePasterFlag());
        assertFalse(ad.getFloatIconFlag());
        ad.showBigNative();
        ad.showNativeBanner();
        ad.showNavigatePaster();
        ad.showFloatIcon(1, 1);
        idle();
        // None of these calls opens a popup, so no Dialog has been created in the test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dip2pxRoundsToNearestPixel() {
        // hdpi has a density of 1.5, so 10.5 dp × 1.5 = 15.75 px, which rounds to 16.
        assertEquals(16, M4399LYAdSDK.getInstance().dip2px(RuntimeEnvironment.getApplication(), 10.5f));
    }
}
