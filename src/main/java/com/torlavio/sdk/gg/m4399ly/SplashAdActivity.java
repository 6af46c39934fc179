/*
 * Full-screen activity that shows one AdUnion splash ad in a layout container. It closes itself
 * when the ad is dismissed, fails to load, or when no splash id is configured. It reads the id
 * from M4399LYAdSDK and acts as its own splash listener.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.torlavio.sdk.utils.ResourceHelper;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class SplashAdActivity extends FragmentActivity implements OnAuSplashAdListener {
    FrameLayout container;

    AdUnionSplash splashAd;//开屏广告实例

    private String codeID;
    boolean hasHandleJump = false;//防止重复关闭页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断是否需要开屏广告,不需要就直接关闭页面
        super.onCreate(savedInstanceState);
        Log.e("MARSDK", "22222");
        // The layout and the container are looked up by resource name through ResourceHelper, so
        // both resources must exist under these exact names.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.mar_m4399ly_ad_splash_layout"));
        container = findViewById(ResourceHelper.getIdentifier(this, "R.id.mar_m4399ly_splash_container"));
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The container's params are changed in place to the full display size in pixels before
        // the ad loads into it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;


        codeID =  M4399LYAdSDK.getInstance().getSplashAdID();

        // An empty id closes the page before any ad object is created.
        if (TextUtils.isEmpty(codeID)) {
            //验证失败直接跳转
            jumpToMainActivity();
            return;
        }

        Log.d("MARSDK", "splash ad id:" + codeID);

        splashAd = new AdUnionSplash();
        splashAd.loadSplashAd(this, container, codeID, this);
    }


    public void onAdTick(long l) {

    }

    /**
     * finish() only closes this activity, uncovering whatever started it; no other activity is
     * launched.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSplashExposure() {

    }

    @Override
    public void onSplashDismissed() {
        jumpToMainActivity();
    }

    @Override
    public void onSplashLoadFailed(String s) {
        jumpToMainActivity();
    }

    @Override
    public void onSplashClicked() {

    }
}
