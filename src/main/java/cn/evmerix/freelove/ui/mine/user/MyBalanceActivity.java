/*
 * Shows the user's available balance and a list of recharge options inside a fragment.
 * `onCreateView` binds the views, registers with EventBus, builds the list and then requests
 * account info. On success, that request writes the formatted balance, tells the adapter whether
 * the account has ever been recharged, and only then loads the recharge configs. A
 * `QueryAccountSuccessEven` shows the cached balance right away and repeats the same request
 * chain. `onDestroyView` unregisters from EventBus and releases the repository.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseFragment;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.mine.MyBalanceRecordAdapter;
import cn.evmerix.freelove.event.QueryAccountSuccessEven;
import cn.evmerix.freelove.ui.VipChargeFragment;
import cn.evmerix.freelove.ui.VipDetailFragment;
import cn.evmerix.freelove.ui.index.child.RecommendFragment;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBalanceActivity extends BaseFragment {

  /**
   * One repository per fragment instance; it serves both requests and is released in
   * `onDestroyView`.
   */
  private RechargeRepository mRechargeRepository = new RechargeRepository();

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.recycler_view)
  RecyclerView      mRecyclerView;
  @BindView(R.id.balance)
  TextView          mBalance;

  private MyBalanceRecordAdapter mMyBalanceRecordAdapter;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_my_balance, container, false);
    ButterKnife.bind(this, view);
    // Registration here is paired with `unregister` in `onDestroyView`, so events reach the
    // fragment only while its views exist.
    EventBus.getDefault().register(this);
    initHead();
    // The adapter is created before `initData` starts its request, so the callback normally finds
    // it non-null.
    initRecyclerView();
    initData();
    return view;
  }

  private void initData() {
    mRechargeRepository.accountInfo(new DataCallBack<AccountBean>() {
      @Override
      public void onSuccess(AccountBean accountBean) {
        mBalance.setText(MoneyHelper.format(accountBean.getBaseAvailable()));
        // A cumulative recharge of zero or less marks a first recharge: 0 gives
        // `firstRecharge(true)`, 50 gives `firstRecharge(false)`.
        if (accountBean.getBaseAccRecharge() <= 0){
          if (mMyBalanceRecordAdapter!=null){
            mMyBalanceRecordAdapter.firstRecharge(true);
          }
        }else {
          if (mMyBalanceRecordAdapter!=null){
            mMyBalanceRecordAdapter.firstRecharge(false);
          }
        }
        // The configs load only after the account succeeds, so the adapter's first-recharge flag
        // is already set when the list arrives; if the account request fails, the list stays
        // empty.
        firstLoad();
      }

      @Override
      public void onError(ApiErrorBean apiErrorBean) {
        ToastHelper.ShowToast(apiErrorBean.getInfo(),getContext());
      }

      @Override
      public void onComplete() {

      }
    });
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                                              .size(1)
                                              .color(ContextCompat.getColor(getContext(), R.color.divide_line))
                                              .build());

    mMyBalanceRecordAdapter = new MyBalanceRecordAdapter(getContext(), mRecyclerView);
    mRecyclerView.setAdapter(mMyBalanceRecordAdapter);
  }


  /**
   * 充值列表
   */

  public void firstLoad() {
    // Requests page 0 with at most 100 entries and fetches no further pages, so any configs beyond
    // 100 are not shown.
    mRechargeRepository.rechargeConfigs(0, 100, new DataListCallBack<RechargeConfigsBean>() {
      @Override
      public void onSuccess(ListData<RechargeConfigsBean> data) {
        // Null data or a null list leaves the adapter unchanged. Request errors show the server's
        // message.
        if (data!=null&&data.getList()!=null){
          mMyBalanceRecordAdapter.addFirstPagerData(data.getList());

        }
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(ApiErrorBean apiErrorBean) {
        ToastHelper.ShowToast(apiErrorBean.getInfo(),getContext());
      }
    });
  }


  /**
   * Delivered on the main thread, so the `TextView` can be updated directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(QueryAccountSuccessEven success) {
    if (AccountRepository.getAccountBean() != null) {
      // Shows the cached balance at once; `initData` then fetches fresh values and overwrites it.
      // If no account bean is cached, the event is ignored.
      mBalance.setText(String.format("%s", MoneyHelper.format(AccountRepository.getAccountBean().getBaseAvailable())));
      initData();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // Releases the repository when the views go away.
    mRechargeRepository.onDestroy();
  }

  private void initHead() {

  }

  /**
   * Maps page 0 to `VipDetailFragment`, page 1 to `VipChargeFragment`, and any other position to
   * `RecommendFragment`; titles and the page count come from the `balance_title` string array.
   */
  private class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read while the adapter is constructed, so the fragment must be attached for `getResources`
     * to work.
     */
    String[] stringArray = getResources().getStringArray(R.array.balance_title);


    private ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new VipDetailFragment();
        case 1:
          return new VipChargeFragment();
      }

      return new RecommendFragment();
    }

    @Override
    public int getCount() {
      return stringArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return stringArray[position];
    }
  }
}
