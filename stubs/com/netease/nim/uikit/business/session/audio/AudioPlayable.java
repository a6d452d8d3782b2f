// Stands in for the NetEase IM UI kit: an audio clip to play (duration in ms, file path or URL).
package com.netease.nim.uikit.business.session.audio;

public class AudioPlayable {
    private final String path;

    public AudioPlayable(long duration, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
