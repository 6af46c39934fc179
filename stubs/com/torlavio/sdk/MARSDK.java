package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's MARSDK, the program that loads this plug-in. It keeps what the
 * host hands it (Application, params, channel, current Activity) and calls the registered
 * callbacks when the game's Activity is created.
 */
public class MARSDK {
    private static MARSDK instance;

    private Application application;
    private SDKParams params;
    private int channel;
    private Activity context;
    private final List<ActivityCallbackAdapter> callbacks = new ArrayList<>();

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    /** The host's start: takes the Application, the SDK params and the channel, and forgets earlier callbacks. */
    public void onAppCreate(Application application, SDKParams params, int channel) {
        this.application = application;
        this.params = params;
        this.channel = channel;
        callbacks.clear();
    }

    /** The game's Activity was created: it becomes the context and the callbacks hear of it. */
    public void onCreate(Activity activity) {
        context = activity;
        for (ActivityCallbackAdapter callback : callbacks) {
            callback.onCreate();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public int getCurrChannel() {
        return channel;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        callbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult: " + code + " " + msg);
    }
}
