/*
 * Shows one fan entry. Construction inflates a fixed row layout into this RelativeLayout and binds
 * its avatar, text and chat views, and the setters fill those views. A tap on the chat view
 * reaches onViewClicked through the binding class and is then forwarded to an optional
 * OnButtonClickListener; with no listener set, the tap does nothing.
 */
package cn.evmerix.freelove.view.itemFansView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.freelove.helper.ImageLoaderHelper;

import com.xctd.suilian.R;

public class ItemFansView extends RelativeLayout {
    @BindView(cn.evmerix.freelove.R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(cn.evmerix.freelove.R.id.name)
    TextView mName;
    @BindView(cn.evmerix.freelove.R.id.intro)
    TextView mIntro;
    @BindView(R.id.tv_location)
    TextView mLocation;
    @BindView(R.id.tv_age)
    TextView mAge;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(cn.evmerix.freelove.R.id.send_content)
    TextView mSendContent;
    @BindView(cn.evmerix.freelove.R.id.chat_tv)
    TextView mChatTv;

    private Context mContext;

    /**
     * Receives chat taps; it stays null until a non-null listener is given.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * A null argument is ignored, so once a listener is set it can be replaced but not cleared.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        if (onButtonClickListener != null) {
            mOnButtonClickListener = onButtonClickListener;
        }
    }

    public ItemFansView(Context context) {
        this(context, null);
    }

    public ItemFansView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFansView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(cn.evmerix.freelove.R.layout.view_item_fans, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Loads the avatar cropped to a circle, passing a default drawable to the helper.
     */
    public void setAnchorImg(String url) {
        ImageLoaderHelper.loadCircleImage(mContext, url, mAvatarImg, cn.evmerix.freelove.R.drawable.pho_default_dynamic);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }

    public void setLocation(String location) {
        mLocation.setText(location);
    }

    public void setAge(String age) {
        mAge.setText(age);
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    /**
     * Writes a fixed Chinese label, two spaces, then the count, e.g. 3 gives the label followed by
     * "  3".
     */
    public void setSendGiftNum(int giftNum) {
        mSendContent.setText(String.format("送给我礼物  %1$s", giftNum));
    }

    /**
     * Runs for each chat tap the binding lets through and does nothing when no listener is
     * registered.
     */
    @OnClick(cn.evmerix.freelove.R.id.chat_tv)
    public void onViewClicked() {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onChatClick();
        }
    }

    /**
     * Callback for the chat view; it carries no arguments, so the receiver learns nothing about
     * which row was tapped.
     */
    public interface OnButtonClickListener {
        void onChatClick();
    }
}
