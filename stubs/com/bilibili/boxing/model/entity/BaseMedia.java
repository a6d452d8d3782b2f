// Stand-in for Boxing's BaseMedia: one picked media file, by its path.
package com.bilibili.boxing.model.entity;

/**
 * This stub's BaseMedia is a concrete class, while Boxing's BaseMedia is abstract.
 */
public class BaseMedia {
    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
