/*
 * Shows the who-viewed-me page with a fixed, blurred bundled picture in the avatar circle. No
 * request is made, so every user sees the same image.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/*
* vip谁看过我详情页
* */
public class VipLookMeFragment extends BaseHeadFragment {

    CircleImageView loveAvatar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_look, container, false);
        // The cast requires love_avatar in this layout to be a CircleImageView; otherwise it
        // throws ClassCastException.
        loveAvatar = (CircleImageView)view.findViewById(R.id.love_avatar);
        // A blurred drawable resource is loaded, not a remote URL.
        ImageLoaderHelper.loadLargerBlurImageRes(getContext(),R.drawable.girl_two,loveAvatar);
        return view;
    }
}
