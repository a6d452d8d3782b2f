/*
 * Shows recommended profiles as a stack of swipeable cards, paged in from SocialProfilesRepository
 * into the shared list that CardAdapter reads directly, so removing the first element of list is
 * what advances the deck. Each left or right swipe adds one to a view counter kept as a string in
 * AccountRepository, and a right swipe also follows the profile id held in currentId.
 * checkNearTime compares that counter with two limits before taps and after each removal. When a
 * limit is hit it shows a dialog and stops the top card from moving. When the deck is about to run
 * out, the next page is requested and appended to the same list.
 */
package cn.evmerix.freelove.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BaseNiceDialog;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.dialog.NiceAlertDialog;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import cn.evmerix.freelove.ui.mine.user.WomenEditActivity;
import cn.evmerix.freelove.view.SwipeFlingAdapterView;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearFragment extends BaseListLoadMoreFragment {
    /**
     * Id of the first element of list as of the last fetch or removal; onRightCardExit follows
     * whatever id it holds at that moment.
     */
    private int currentId;
    private NiceAlertDialog mNiceDialog;
    /**
     * Overwritten with the position of each card view getView builds.
     */
    private int currentPosition;
    SocialProfileBean mUserProfileBean;
    SwipeFlingAdapterView mRecyclerView;
    private CardAdapter mCardAdapter;

    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    /**
     * The deck itself: CardAdapter receives this same list object, so removals and appends here
     * are what the swipe view shows after notifyDataSetChanged.
     */
    private List<SocialProfileBean> list = new ArrayList<>();

    /**
     * Gender value sent to the recommends request: 1 when the signed-in user's gender is 2,
     * otherwise 2, including when no profile is stored.
     */
    private int needGender = 2;

    public NearFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        mRecyclerView = (SwipeFlingAdapterView) view.findViewById(R.id.recycler_view);
        // Read here for the gender choice and again in onResume so checkNearTime sees the latest
        // stored profile.
        mUserProfileBean = AccountRepository.getUserProfiles();
        if (mUserProfileBean != null) {
            // Comparing with Integer.valueOf(2).equals avoids unboxing, so a null gender takes the
            // else branch instead of throwing.
            if (Integer.valueOf(2).equals(mUserProfileBean.getGender())) {
                needGender = 1;
            } else {
                needGender = 2;
            }
        } else {
            needGender = 2;
        }
        mRecyclerView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // A tap opens the profile detail page only when checkNearTime does not block.
                if (!checkNearTime()) {
                    AnchorInfoDetailActivity.start(getContext(), list.get(itemPosition).getUserName());
                }
            }
        });
        mRecyclerView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The id is read before the removal so currentId names the card that is leaving
                // the deck.
                if (list != null && list.size() > 0) {
                    currentId = list.get(0).getId();
                }
                list.remove(0);
                // list is the adapter's own backing list, so this refresh is enough to show the
                // next card.
                mCardAdapter.notifyDataSetChanged();
                // Re-checking after every removal lets a limit lock the new top card as soon as
                // the counter reaches it.
                checkNearTime();

            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // An empty stored counter counts as 0, so the first swipe saves "1"; the sum is
                // turned back into a string before saving.
                AccountRepository.saveNearTimes(Integer.parseInt(TextUtils.isEmpty(AccountRepository.getNearTimes()) ? "0" : AccountRepository.getNearTimes()) + 1 + "");
                Log.d("liming", "保存的数据:" + AccountRepository.getNearTimes());
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                // A right swipe is counted the same way as a left one and also follows the profile
                // in currentId.
                AccountRepository.saveNearTimes(Integer.parseInt(TextUtils.isEmpty(AccountRepository.getNearTimes()) ? "0" : AccountRepository.getNearTimes()) + 1 + "");
                addFollow(currentId);
                Log.d("liming", "保存的数据:" + AccountRepository.getNearTimes());
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Moves to the next page, e.g. page 1 to page 2, and initData appends its results
                // to the cards still in list.
                setPageNumber(getPageNumber() + 1);
                initData();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });

        return view;
    }

    /**
     * 检测浏览的人数
     */
    private boolean checkNearTime() {
        // Returns true when browsing is blocked. Callers skip their action on true. First gate: a
        // gender 2 user with an empty professional field and at least 4 saved views. This needs a
        // non-null profile; a null gender is not 2.
        if (!TextUtils.isEmpty(AccountRepository.getNearTimes()) && Integer.valueOf(2).equals(mUserProfileBean.getGender()) && (Integer.parseInt(AccountRepository.getNearTimes()) >= 4) && TextUtils.isEmpty(mUserProfileBean.getProfessional())) {
            // The dialog is built once and reused; the left button locks the top card in place,
            // while the right button opens WomenEditActivity so the profile can be completed.
            if (mNiceDialog == null) {
                mNiceDialog = new NiceAlertDialog().init()
                        .setTitle("提示")
                        .setContent("您的资料不全，无法查看!" + "现在去完善资料吗？").setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                mRecyclerView.getTopCardListener().setCanMove(false);
                                dialog.dismiss();
                            }
                        }).setRightButton("完善", new NiceAlertDialog.RightListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), WomenEditActivity.class);
                                getContext().startActivity(intent);
                            }
                        }).init();
                // With outside-cancel off, the dialog can only be closed through its two buttons.
                mNiceDialog.setOutCancel(false);
            }
            // The content is set again on every show, not only when the dialog is first built.
            mNiceDialog.setContent("您的资料不全，无法查看!" + "现在去完善资料吗？");
            mNiceDialog.show(getActivity().getSupportFragmentManager());
            return true;
        } else {
            // Moving is re-enabled before the second check, so a lock left by an earlier press of
            // the dialog's left button is lifted once the first condition no longer holds.
            mRecyclerView.getTopCardListener().setCanMove(true);
            //非主播且非vip超过次数后不能滑动
            if (!TextUtils.isEmpty(AccountRepository.getNearTimes()) && !AccountRepository.getUserProfiles().isHostStatus() && !AccountRepository.getUserProfiles().getVipStatus() && Integer.parseInt(AccountRepository.getNearTimes()) >= 20) {
                BuyVipDialog.show(getActivity(), 3);
                // The card is locked 1000 ms later, through a Handler created in this call, rather
                // than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.getTopCardListener().setCanMove(false);
                    }
                }, 1000);
                return true;
            }
            mRecyclerView.getTopCardListener().setCanMove(true);
            return false;
        }

    }

    /**
     * Requests page getPageNumber() of size getPageLength() for needGender. On success it appends
     * to list, points currentId at the first card, and attaches a new CardAdapter over the same
     * list. On error the API's info text is shown as a toast.
     */
    private void initData() {
        mSocialProfilesRepository.getRecommendsUserList(needGender, true, getPageNumber(), getPageLength(), new DataListCallBack<SocialProfileBean>() {

            @Override
            public void onSuccess(ListData<SocialProfileBean> bean) {
                list.addAll(bean.getList());

                if (list != null && list.size() > 0) {
                    currentId = list.get(0).getId();
                }
                // Each successful page creates a fresh adapter over the whole list, so cards kept
                // from earlier pages stay in the deck ahead of the new ones.
                mCardAdapter = new CardAdapter(getContext(), list);
                mRecyclerView.setAdapter(mCardAdapter);
                mCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), getContext());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserProfileBean = AccountRepository.getUserProfiles();
        // Only an empty deck fetches the current page again (appending it would repeat the cards).
        if (list.isEmpty()) initData();
    }

    /**
     * RecyclerView adapter that binds the card layout to list, filling the same fields CardAdapter
     * fills; its message button opens a chat for the card at that position.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_fragment, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ImageView imageView = viewHolder.avatarImageView;
            ImageLoaderHelper.loadLargerImage(getContext(), list.get(position).getAvatarFull(), imageView, R.drawable.ease_default_avatar);
            viewHolder.tvName.setText(list.get(position).getNickName());
            String age;
            // A null age is replaced by placeholder text; gender 1 gets the male label, and any
            // other value, null included, gets the female label.
            if (list.get(position).getAge() == null) {
                age = "未填写";
            } else {
                age = list.get(position).getAge() + "";
            }
            if (list.get(position).getGender() != null && list.get(position).getGender() == 1) {
                viewHolder.tvAge.setText("男/" + age + "/" + list.get(position).getHoroscope());
            } else {
                viewHolder.tvAge.setText("女/" + age + "/" + list.get(position).getHoroscope());
            }
            // The view named tvCity shows the profile's update time, formatted by
            // DateSnsFormatUtils.
            viewHolder.tvCity.setText(DateSnsFormatUtils.getTimestampString(new Date(list.get(position).getUpdateTime())) + "");

            viewHolder.likeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            viewHolder.dislikeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            viewHolder.messageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chat(list.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View parent;
            ImageView likeImageView;
            ImageView dislikeImageView;
            ImageView messageImageView;
            ImageView avatarImageView;
            TextView tvName;
            TextView tvAge;
            TextView tvCity;

            MyViewHolder(View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.parent);
                avatarImageView = ((ImageView) itemView.findViewById(R.id.iv_avatar));
                likeImageView = ((ImageView) itemView.findViewById(R.id.iv_like));
                dislikeImageView = ((ImageView) itemView.findViewById(R.id.iv_dislike));
                messageImageView = ((ImageView) itemView.findViewById(R.id.iv_message));

                tvCity = ((TextView) itemView.findViewById(R.id.tv_city));
                tvAge = (TextView) itemView.findViewById(com.xctd.suilian.R.id.tv_age);
                tvName = (TextView) itemView.findViewById(com.xctd.suilian.R.id.tv_name);
            }
        }
    }


    /**
     * BaseAdapter the swipe view reads; mCardList is the fragment's list, so getCount follows
     * every removal and append made there.
     */
    public class CardAdapter extends BaseAdapter {
        private Context mContext;

        private List<SocialProfileBean> mCardList;

        public CardAdapter(Context context, List<SocialProfileBean> cardList) {
            mContext = context;
            mCardList = cardList;
        }

        @Override
        public int getCount() {
            return mCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id describes a slot, not a profile.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            currentPosition = position;

            ViewHolder holder;
            // The layout is inflated and its views looked up only when no view is passed in for
            // reuse; recycled views get their holder back from the tag.
            if (convertView == null) {
                convertView = ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_card_fragment, parent, false);
                holder = new ViewHolder();
                holder.avatarImageview = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.dislikeImageview = (ImageView) convertView.findViewById(R.id.iv_dislike);
                holder.likeImageview = (ImageView) convertView.findViewById(R.id.iv_like);
                holder.messageImageview = (ImageView) convertView.findViewById(R.id.iv_message);
                holder.tvName = (TextView) convertView.findViewById(com.xctd.suilian.R.id.tv_name);
                holder.tvAge = (TextView) convertView.findViewById(com.xctd.suilian.R.id.tv_age);
                holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageLoaderHelper.loadLargerImage(mContext, mCardList.get(position).getAvatarFull(), holder.avatarImageview, R.drawable.bg_login);

            holder.tvName.setText(mCardList.get(position).getNickName() + "");

            String age;
            // Age and update time are read from list, which is the same object as mCardList.
            if (list.get(position).getAge() == null) {
                age = "未填写";
            } else {
                age = list.get(position).getAge() + "";
            }
            if (mCardList.get(position).getGender() != null && mCardList.get(position).getGender() == 1) {
                holder.tvAge.setText("男/" + age + "/" + mCardList.get(position).getHoroscope());
            } else {
                holder.tvAge.setText("女/" + age + "/" + mCardList.get(position).getHoroscope());
            }

            holder.tvCity.setText(DateSnsFormatUtils.getTimestampString(new Date(list.get(position).getUpdateTime())) + "");

            // Like runs the gate first, then swipes the top card right and follows the id of the
            // card at this position.
            holder.likeImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!checkNearTime()) {
                        mRecyclerView.getTopCardListener().selectRight();
                        // Because selectRight swipes the top card, this card, when it is on top,
                        // is followed both here and in onRightCardExit through currentId.
                        addFollow(list.get(position).getId());
                    }
                }
            });
            holder.dislikeImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dislike only swipes the top card left; the counter is raised in
                    // onLeftCardExit.
                    if (!checkNearTime()) {
                        mRecyclerView.getTopCardListener().selectLeft();
                    }
                }
            });
            holder.messageImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening a chat is subject to the same browsing limits as swiping.
                    if (!checkNearTime()) {
                        chat(list.get(position));
                    }
                }
            });


            return convertView;
        }


        class ViewHolder {
            ImageView likeImageview;
            ImageView dislikeImageview;
            ImageView messageImageview;
            ImageView avatarImageview;
            TextView tvName;
            TextView tvAge;
            TextView tvCity;
        }
    }

    /**
     * Follows the given profile id asynchronously. Success is only logged, and any error shows the
     * same fixed toast whatever the API returned.
     */
    private void addFollow(final int id) {
        mSocialProfilesRepository.addFollow(id, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                Log.d("liming", "关注成功" + id);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast("你喜欢的人拒绝了你！", getContext());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 启动聊天界面
     */
    private void chat(SocialProfileBean userInfo) {
        // Returns without feedback when either profile is null. A target whose user name equals
        // the signed-in user's gets a toast, and any other opens a peer-to-peer chat session keyed
        // by user name.
        SocialProfileBean user = AccountRepository.getUserProfiles();
        if (userInfo == null) return;
        if (user == null) return;

        if (userInfo.getUserName().equals(user.getUserName())) {
            ToastHelper.ShowToast("不可以和自己聊天", getContext());
            return;
        }
        NimUIKitImpl.startP2PSession(getContext(), userInfo.userName);
    }
}
