/*
 * Lists recommended profiles from getRecommendsUserList, paged by the load-more base fragment.
 * onCreateView picks the gender to ask for from the signed-in profile, hands the list, the adapter
 * and the refresh layout to the base class, and starts firstLoad. loadMore asks for the following
 * page with the same gender. Each row shows avatar, name, age, gender and region, and a tap opens
 * AnchorInfoDetailActivity for that profile's userName.
 */
package cn.evmerix.freelove.ui.index.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import cn.evmerix.freelove.view.itemCustomerView.ItemCustomerView;

/**
 * 推荐: the recommended users of the other gender, paged; a tap opens the user's detail screen.
 */
public class RecommendFragment extends BaseListLoadMoreFragment {
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    /**
     * The gender sent with every request; it is fixed once per view in onCreateView.
     */
    private int mGender;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater.inflate(R.layout.fragment_recommend, container, false));
        getBaseHeadView().showTitle("推荐");
        SocialProfileBean me = AccountRepository.getUserProfiles();
        // An own gender of 2 asks for 1. Gender 1, any other value, a missing gender or no profile
        // at all asks for 2. The null checks come first, so the Integer is never unboxed while
        // null.
        mGender = me != null && me.getGender() != null && me.getGender() == 2 ? 1 : 2;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        UserAdapter adapter = new UserAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
        setLoadMoreAdapter(adapter);
        setRefreshLayout((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout));
        firstLoad();
        return view;
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // super.firstLoad runs first, so getPageNumber is read after the base class has updated
        // it.
        mSocialProfilesRepository.getRecommendsUserList(mGender, true, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mSocialProfilesRepository.getRecommendsUserList(mGender, true, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The repository is released with the view, not with the fragment.
        mSocialProfilesRepository.onDestroy();
    }

    private static class UserAdapter extends RecyclerLoadMoreBaseAdapter<SocialProfileBean> {

        UserAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
            ItemCustomerView view = new ItemCustomerView(mContext);
            // The item is created without a parent, so it gets explicit layout params: the width
            // fills the list and the height follows the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
            // bean is final so the click listener below can capture the one bound at this
            // position.
            final SocialProfileBean bean = entities.get(position);
            ItemCustomerView view = (ItemCustomerView) holder.itemView;
            view.setImg(bean.getAvatarFull());
            view.setName(bean.getNickName());
            // A missing age or gender is shown as 0.
            view.setSexAge(bean.getAge() == null ? 0 : bean.getAge(), bean.getGender() == null ? 0 : bean.getGender());
            view.setRegion(bean.getLocation());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorInfoDetailActivity.start(mContext, bean.getUserName());
                }
            });
        }
    }
}
