/*
 * A fixed cell layout filled from outside by separate setters, each touching only its own views.
 * The lock flag passed to setShowImg decides both the image treatment and the VIP tag.
 */
package cn.evmerix.freelove.view.itemVideoShowView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

/**
 * Video grid cell: preview (blurred with a VIP mark when locked), title, author and like count.
 */
public class ItemVideoShowView extends RelativeLayout {
    private ImageView mShowImg;
    private ImageView mAvatarImg;
    private TextView mVipTag;
    private TextView mTitle;
    private TextView mName;
    private TextView mLikeNumber;

    private Context mContext;

    public ItemVideoShowView(Context context) {
        this(context, null);
    }

    public ItemVideoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Full width and content height; a parent that adds this view with its own params replaces
        // these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating without attaching keeps the XML root's layout params, which addView then uses.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_video_show, this, false);
        addView(view);
        mShowImg = view.findViewById(R.id.show_img);
        mAvatarImg = view.findViewById(R.id.avatar_img);
        mVipTag = view.findViewById(R.id.vip_tag);
        mTitle = view.findViewById(R.id.title);
        mName = view.findViewById(R.id.name);
        mLikeNumber = view.findViewById(R.id.like_number);
    }

    public void setShowImg(String url, boolean isLock) {
        if (isLock) {
            ImageLoaderHelper.loadLargerBlurImage(mContext, url, mShowImg, R.drawable.pho_default_dynamic);
        } else {
            ImageLoaderHelper.loadLargerImage(mContext, url, mShowImg, R.drawable.pho_default_dynamic);
        }
        // The tag shows exactly when the blurred image was chosen, so a reused cell does not keep
        // a stale tag.
        mVipTag.setVisibility(isLock ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // An empty or null title hides the text view instead of leaving a blank line.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setAvatar(String url) {
        ImageLoaderHelper.loadCircleImage(mContext, url, mAvatarImg, R.drawable.em_default_avatar);
    }

    public void setLikeNumber(long likeNumber) {
        // Shown as the plain number with no grouping, so 12345 reads "12345".
        mLikeNumber.setText(String.valueOf(likeNumber));
    }
}
