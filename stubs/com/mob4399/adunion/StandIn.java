package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the stand-in for the 4399 AdUnion ad service: what its ads share. Every answer comes on
 * the main looper, and every ad is a solid placeholder with the word AD, a colour for each kind.
 */
class StandIn {
    static final int SPLASH = 0xFF1565C0, BANNER = 0xFF2E7D32, INTERSTITIAL = 0xFF6A1B9A,
            FULL_SCREEN_VIDEO = 0xFFC62828, REWARD_VIDEO = 0xFFBF360C, NATIVE = 0xFF00695C;

    static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    static void log(String call) {
        Log.d("AdUnion", call);
    }

    static TextView view(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 24, 48, 24);
        view.setBackgroundColor(color);
        return view;
    }

    /** A popup of the placeholder; a tap on it or back closes it, and then onClosed runs. */
    static void show(Activity activity, int color, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        TextView view = view(activity, color);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
