package cn.m4399.operate;

import android.content.Context;

/** Stand-in for the 4399 operate service's settings. */
public class OperateConfig {
    private final String gameKey;
    private final boolean debug;
    private final int orientation;

    private OperateConfig(Builder builder) {
        gameKey = builder.gameKey;
        debug = builder.debug;
        orientation = builder.orientation;
    }

    @Override
    public String toString() {
        return "gameKey=" + gameKey + ", debug=" + debug + ", orientation=" + orientation;
    }

    public static class Builder {
        private String gameKey;
        private boolean debug;
        private int orientation;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public OperateConfig build() {
            return new OperateConfig(this);
        }
    }
}
