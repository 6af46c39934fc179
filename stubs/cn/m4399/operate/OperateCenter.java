package cn.m4399.operate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for the 4399 operate (real-name) service: init logs its config and finishes on the main looper. */
public class OperateCenter {
    private static OperateCenter instance;
    private OperateConfig config;

    public interface OnInitGlobalListener {
        void onInitFinished(boolean isSuccess, User user);

        void onUserAccountLogout(boolean isLogoutCurrentPeriod);

        void onSwitchUserAccountFinished(boolean isSuccess, User user);
    }

    public static OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    public void setConfig(OperateConfig config) {
        this.config = config;
    }

    public void init(Context context, OnInitGlobalListener listener) {
        Log.d("OperateCenter", "init " + config);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(true, new User()));
    }
}
