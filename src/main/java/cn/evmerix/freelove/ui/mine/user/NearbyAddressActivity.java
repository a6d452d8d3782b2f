/*
 * Lets the user pick a point of interest inside a city through AMap POI search and returns it to
 * the caller. `start` launches the screen for a result with the city as an extra. `onCreate` shows
 * the city as the title, sets up the list and listeners, then searches with the city name as the
 * keyword. Every text change with non-empty text, and the keyboard search action, start a new
 * asynchronous search. Tapping an entry returns that `PoiItem` with `RESULT_OK` and closes the
 * screen.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.NearbyAddressAdapterRV;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 位置选取界面
 */
public class NearbyAddressActivity extends BaseHeadActivity {
  @BindView(R.id.recommendLocationTv) TextView mRecommendLocationTv;
  @BindView(R.id.query) EditText mQuery;
  @BindView(com.xctd.suilian.R.id.recyclerView) RecyclerView mRecyclerView;
  private NearbyAddressAdapterRV mAdapter;
  private Unbinder unbinder;
  /**
   * Read once from the intent; it limits every search this screen runs.
   */
  private String city;
  /**
   * The most recently requested keyword; search callbacks compare their own keyword against it to
   * drop late answers.
   */
  private String mKeyword;

  public static void start(Activity activity, int requestCode, String city) {
    Intent intent = new Intent(activity, NearbyAddressActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);
    intent.putExtra("city", city);
    activity.startActivityForResult(intent, requestCode);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nearby_address);
    unbinder = ButterKnife.bind(this);
    city = getIntent().getStringExtra("city");
    init();
    initRecyclerView();
    initListener();
    // The first search uses the city name as both the city and the keyword, so the list starts
    // with results for the city itself.
    doSearchQuery(city, city);
  }

  /**
   * 开始进行检索
   */

  protected void doSearchQuery(String city,String keyword) {
    // Every call sends an independent asynchronous request. Only the result for the latest
    // keyword fills the list.
    mKeyword = keyword;
    // Passes an empty type, so no category filter is set.
    PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
    query.setPageSize(40);// 设置每页最多返回多少条poiitem
    // Keeps results inside the given city rather than allowing matches elsewhere.
    query.setCityLimit(true);
    query.setPageNum(0);// 设置查第一页
    PoiSearch poiSearch = new PoiSearch(this, query);

    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result, an empty list or a result for an older keyword keeps the previous entries.
        if (poiResult == null || !keyword.equals(mKeyword)) {
          return;
        }
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
          mAdapter.setData(poiResult.getPois());
        }
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {

      }
    });
    poiSearch.searchPOIAsyn();
  }

  private void init() {
    getBaseHeadView().showTitle(getIntent().getStringExtra("city"));
    getBaseHeadView().showBackButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    mQuery.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String keyword = mQuery.getText().toString();
        // Clearing the field starts no search, so the list keeps its last results.
        if (TextUtils.isEmpty(keyword)) {
          return;
        }
        // Each edit starts a request; after typing "ab" then "abc", a late answer for "ab" sees
        // `mKeyword` equal to "abc" and is dropped.
        doSearchQuery(city,keyword);
      }
    });
    mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The search action is always consumed, even with empty text; any other action returns
        // false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String keyword = mQuery.getText().toString();
          if (TextUtils.isEmpty(keyword)) {
            return true;
          }
          doSearchQuery(city, keyword);
          return true;
        }

        return false;
      }
    });
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.divide_line))
                                                         .size(1)
                                                         .build());
    mAdapter = new NearbyAddressAdapterRV(this);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void initListener() {
    mAdapter.setOnItemClickListener(new NearbyAddressAdapterRV.OnItemClickListener() {
      @Override
      public void onItemClick(PoiItem poiItem) {
        Intent intent = new Intent(NearbyAddressActivity.this, ChangeAddrActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("poi", poiItem);
        intent.putExtras(b);
        // The result goes back to whoever started this screen for a result, with the chosen item
        // under the key "poi".
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the bound fields; `unbind` throws if it is called a second time.
    unbinder.unbind();
  }
}
