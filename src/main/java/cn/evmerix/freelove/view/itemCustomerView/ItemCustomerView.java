/*
 * Shows one customer entry as a compound view. Construction inflates a fixed row layout into this
 * RelativeLayout and binds its avatar, name, sex-and-age and region views. The setters then write
 * data straight into those bound views, so they can only be used once construction has finished.
 */
package cn.evmerix.freelove.view.itemCustomerView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

public class ItemCustomerView extends RelativeLayout {

    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.region)
    TextView mRegion;

    private Context mContext;

    public ItemCustomerView(Context context) {
        this(context, null);
    }

    public ItemCustomerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates without attaching, then adds the row as a child and binds fields against it. Every
     * setter depends on this having run, which the three-argument constructor ensures.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_cutomer, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setImg(String url) {
        ImageLoaderHelper.loadImage(mContext, url, mAvatarImg, R.drawable.pho_default_dynamic);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * A sex of 1 picks the boy icon and dark blue background; any other value, including 0, picks
     * the girl icon and pink background. The age is shown as plain digits, e.g. 25 gives "25".
     */
    public void setSexAge(int age, int sex){
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.ic_boy_white : R.drawable.ic_girl_white), null, null, null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.bg_rec_datk_blue_shape_2 : R.drawable.bg_rec_pink_shape_2 ));
        mSexAge.setText(String.valueOf(age));
    }

    public void setRegion(String region){
        mRegion.setText(region);
    }
}
