package com.torlavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the host framework's hook that a plug-in's Application proxy implements. */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
