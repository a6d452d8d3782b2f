/*
 * Runs the video screen. onCreate binds the views with ButterKnife, then sets up the player from
 * the intent extras and starts it. onPause pauses playback. onDestroy releases the player before
 * unbinding the views.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.freelove.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the video at the "url" extra (title: the "title" extra) in a StandardGSYVideoPlayer.
 */
public class DetailPlayer extends BaseActivity {
    @BindView(R.id.post_detail_nested_scroll)
    NestedScrollView postDetailNestedScroll;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_player);
        mUnbinder = ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing title is passed as empty text rather than null.
        detailPlayer.setUp(getIntent().getStringExtra("url"), true, title == null ? "" : title);
        detailPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released while the binding still holds it, since unbind clears the bound
        // fields.
        detailPlayer.release();
        mUnbinder.unbind();
    }
}
