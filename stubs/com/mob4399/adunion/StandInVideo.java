package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the 4399 AdUnion ad service: what its two videos share. A video loads
 * when made, is ready until shown, and plays as a placeholder popup that counts as watched to the
 * end only if it stays open for VIDEO_MS.
 */
abstract class StandInVideo {
    static final long VIDEO_MS = 5000;

    private final Activity activity;
    private final String adId;
    private boolean ready;

    StandInVideo(Activity activity, String adId, Runnable onLoaded) {
        StandIn.log("new " + getClass().getSimpleName() + " " + adId);
        this.activity = activity;
        this.adId = adId;
        StandIn.post(() -> {
            ready = true;
            onLoaded.run();
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    void play(int color, Runnable onShow, Runnable onComplete, Runnable onClosed) {
        StandIn.log(getClass().getSimpleName() + ".show " + adId);
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(onComplete, VIDEO_MS);
        StandIn.show(activity, color, () -> {
            handler.removeCallbacks(onComplete);
            onClosed.run();
        });
        onShow.run();
    }
}
