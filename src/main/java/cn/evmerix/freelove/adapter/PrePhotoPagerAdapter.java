/*
 * Feeds a ViewPager with full-size image previews from a list of image location strings, building
 * one inflated page per position. Images load through ImageLoaderHelper. The account bean, fetched
 * once in the constructor, decides whether pages from index 3 onward load blurred. setData
 * replaces the list and notifies the pager so it recounts its pages.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class PrePhotoPagerAdapter extends PagerAdapter {


    private Context mContext;
    private OnVideoClickListener listener;
    private boolean isShowtitleBar = true;
    /**
     * The reference is fetched only once, in the constructor, and is never refreshed afterwards.
     */
    private AccountBean accountBean = null;

    public PrePhotoPagerAdapter(Context context){
        accountBean = AccountRepository.getAccountBean();
        mContext = context;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by their root view, because instantiateItem returns the same view it
        // adds to the container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vp_photo_pre, null);
        ImageView iv = view.findViewById(R.id.prePhotoView);
        // Blurring needs a non-null account, getBaseAvailable below 30 and position 3 or later.
        // For example, a value of 20 blurs position 3 but not position 2, while a value of 30
        // loads every page sharp, as does a null account.
        if (accountBean != null && accountBean.getBaseAvailable() < 30 && position >= 3) {
            ImageLoaderHelper.loadLargerBlurImage(mContext, imgList.get(position), iv, R.drawable.pho_default_square);
        } else {
            ImageLoaderHelper.loadLargerImage(mContext, imgList.get(position), iv, R.drawable.pho_default_square);
        }
        // The pager only keeps the returned object, so the page must be attached here; destroyItem
        // later detaches this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    /**
     * Starts empty so getCount is 0 before setData; if setData passes null, getCount still returns
     * 0.
     */
    private List<String> imgList = new ArrayList<>();

    @Override
    public int getCount() {
        return imgList != null ? imgList.size() : 0;
    }

    public void setData(List<String> imgList) {
        this.imgList = imgList;
        // Without this notification the pager would keep its old page count against the new list.
        notifyDataSetChanged();
    }

    public interface OnVideoClickListener {

        void onPhotoClick(String mImagePath, boolean isShowtitleBar, boolean isDisableHumanFace);

        void onVideoClick(String mVideoPath);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
