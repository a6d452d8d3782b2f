/*
 * Shows how many users follow the signed-in user and one follower's avatar, clear for VIP members
 * and blurred for others. onCreateView first shows a blurred placeholder, then starts the follower
 * request and fills the count from the cached profile. When the request succeeds, the first
 * follower's avatar replaces the placeholder. The count comes from the profile, not from the
 * returned list, so the two can differ.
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
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/*
* vip喜欢我的详情页
* */
public class VipLoveMeFragment extends BaseHeadFragment {
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    CircleImageView love_avatar;
    /**
     * Bound to the tv_Focus view and holds the follower count.
     */
    TextView tv_fans;
    TextView tv_Focus_label_tips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_love, container, false);
        tv_fans = (TextView) view.findViewById(R.id.tv_Focus);
        love_avatar = (CircleImageView) view.findViewById(R.id.love_avatar);
        tv_Focus_label_tips = (TextView) view.findViewById(R.id.tv_Focus_label_tips);
        // The placeholder stays if the request fails or returns no followers, since onError does
        // nothing.
        ImageLoaderHelper.loadLargerBlurImageRes(getContext(), R.drawable.pic_girl, love_avatar);

        // The follower list is requested for the profile's user name; onSuccess runs after
        // onCreateView has returned.
        mSocialProfilesRepository.followerList(AccountRepository.getUserProfiles().getUserName(), 0, 5, new DataListCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(ListData<SocialProfileBean> data) {
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // VIP state is read again when the response arrives, not reused from the time
                    // of the request.
                    if (AccountRepository.getUserProfiles().getVipStatus()) {
                        ImageLoaderHelper.loadLargerImage(getContext(), data.getList().get(0).getAvatarFull(), love_avatar, R.drawable.girl_two);
                    } else {
                        ImageLoaderHelper.loadLargerBlurImage(getContext(), data.getList().get(0).getAvatarFull(), love_avatar, R.drawable.girl_two);
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {

            }

            @Override
            public void onComplete() {

            }
        });
        // For a count of 3, tv_fans shows "3" and the tip reads "3人喜欢了你！赶紧去撩她". A count of 0 or
        // less hides the number with INVISIBLE, which keeps its space in the layout, and shows the
        // match prompt instead.
        int followerCount = AccountRepository.getUserProfiles().getFollowerCount();

        if (followerCount > 0) {
            tv_fans.setText(followerCount + "");
            tv_Focus_label_tips.setText(followerCount + "人喜欢了你！赶紧去撩她");
        } else {
            tv_fans.setVisibility(View.INVISIBLE);
            tv_Focus_label_tips.setText("还没有人喜欢你！快去缘分匹配吧");
        }
        return view;
    }
}
