package com.torlavio.sdk;

/** Stand-in for the host framework's Activity callback: the host calls onCreate with the game's Activity. */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }
}
