package com.torlavio.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the host framework's ad view helpers. */
public class MARGgUtils {
    /** Takes the view out of its parent. */
    public static void destroySelf(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
