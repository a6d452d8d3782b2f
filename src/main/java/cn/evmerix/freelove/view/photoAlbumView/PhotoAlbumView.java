/*
 * Chooses for each photo between a plain and a blurred load, using the signed-in user's profile,
 * which is read again on every setImage call.
 */
package cn.evmerix.freelove.view.photoAlbumView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

/**
 * Album strip thumbnail. Photos from position 3 on are VIP-only, so they show blurred to a user
 * without VIP.
 */
public class PhotoAlbumView extends FrameLayout {
    private ImageView mImg;
    private View mLock;
    private Context mContext;

    public PhotoAlbumView(Context context) {
        this(context, null);
    }

    public PhotoAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_album, this, false);
        addView(view);
        mImg = view.findViewById(R.id.img);
        mLock = view.findViewById(R.id.vip_tag);
    }

    public void setImage(String url, int position) {
        SocialProfileBean user = AccountRepository.getUserProfiles();
        // Position is zero-based, so the fourth photo (position 3) is the first that can lock. A
        // missing profile, or a VIP status that is null or false, locks it.
        boolean lock = position >= 3 && (user == null || !Boolean.TRUE.equals(user.getVipStatus()));
        if (lock) {
            ImageLoaderHelper.loadLargerBlurImage(mContext, url, mImg, R.drawable.pho_default_dynamic);
        } else {
            ImageLoaderHelper.loadImage(mContext, url, mImg, R.drawable.pho_default_dynamic);
        }
        // The VIP mark follows the same flag, so a reused view drops it for unlocked photos.
        mLock.setVisibility(lock ? VISIBLE : GONE);
    }
}
