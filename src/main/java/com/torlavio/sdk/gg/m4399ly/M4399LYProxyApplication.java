/*
 * Hooks the M4399LY ad SDK into the application lifecycle. On create it initialises the SDK from
 * MARSDK's params and then sets the WebView data directory; the other lifecycle hooks do nothing.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.torlavio.sdk.IApplicationListener;
import com.torlavio.sdk.MARSDK;

public class M4399LYProxyApplication implements IApplicationListener {
    /**
     * Application.getProcessName needs API 28 (P), so older devices skip this. The main process,
     * whose name equals the package name, keeps the default directory.
     */
    private void handleWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            Application application = MARSDK.getInstance().getApplication();
            // WebView in a secondary process needs its own data directory
            if (application != null && !application.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onProxyCreate() {
        M4399LYAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
        handleWebView();
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
