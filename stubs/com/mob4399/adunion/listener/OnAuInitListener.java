package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ad service's init listener. */
public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String msg);
}
