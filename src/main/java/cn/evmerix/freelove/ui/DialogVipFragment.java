/*
 * Fragment that inflates the free-VIP layout and shows the current user's nickname and avatar. The
 * profile is read from AccountRepository each time the view is created and kept in a field. No
 * other method uses that field here.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogVipFragment extends BaseHeadFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_vip, container, false);
        // No null check follows, so a missing profile throws when the name is set.
        mUserProfileBean = AccountRepository.getUserProfiles();
        // This id comes from com.xctd.suilian.R, while the layout and avatar ids come from
        // cn.evmerix.freelove.R.
        TextView tv_name = (TextView) view.findViewById(com.xctd.suilian.R.id.tv_name);
        CircleImageView iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        // Concatenating with "" shows a null nickname as the text "null" instead of throwing.
        tv_name.setText("" + mUserProfileBean.getNickName());
        // The default avatar drawable is passed to the loader for use when no picture is shown.
        ImageLoaderHelper.loadImage(getContext(), mUserProfileBean.getAvatarFull(), iv_avatar, R.drawable.nim_avatar_default);
        return view;
    }


    SocialProfileBean mUserProfileBean;
}
