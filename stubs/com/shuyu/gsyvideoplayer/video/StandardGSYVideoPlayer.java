// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout whose VideoView plays the URL through the platform player.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView mVideoView;
    private final TextView mTitle;
    private String mUrl;
    private int mPausePosition;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                onVideoPause();
            } else if (mUrl != null) {
                onVideoResume();
            }
        });
    }

    /**
     * cacheWithPlay is ignored and nothing is cached, whereas GSYVideoPlayer caches while playing
     * when it is true; the title is a plain TextView, with none of the player's controls.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mPausePosition = 0;
        mTitle.setText(title);
        return url != null;
    }

    public void startPlayLogic() {
        if (mUrl == null) return;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public void onVideoPause() {
        mPausePosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    public void onVideoResume() {
        mVideoView.seekTo(mPausePosition);
        mVideoView.start();
    }

    public void release() {
        mVideoView.stopPlayback();
    }
}
