package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

/** Stand-in for the 4399 AdUnion ad service's entry point: init always succeeds, on the main looper. */
public class AdUnionSDK {
    public static void init(Context context, String appId, boolean debug, OnAuInitListener listener) {
        StandIn.log("AdUnionSDK.init appId=" + appId + ", debug=" + debug);
        StandIn.post(listener::onSucceed, 0);
    }
}
