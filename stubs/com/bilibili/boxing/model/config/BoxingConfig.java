// Stand-in for Boxing's BoxingConfig: the pick mode and the most images to pick.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode {SINGLE_IMG, MULTI_IMG}

    private final Mode mMode;
    private int mMaxCount = 9;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public int getMaxCount() {
        return mMode == Mode.SINGLE_IMG ? 1 : mMaxCount;
    }
}
