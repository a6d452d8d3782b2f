/*
 * Shows one gift entry with a picture, a name and a price text. Construction inflates a fixed
 * layout into this RelativeLayout and binds its views, and the setters write into them.
 */
package cn.evmerix.freelove.view.itemGiftView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.freelove.helper.ImageLoaderHelper;

import com.xctd.suilian.R;

public class ItemGiftView extends RelativeLayout {
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(cn.evmerix.freelove.R.id.name)
    TextView mName;
    @BindView(cn.evmerix.freelove.R.id.money)
    TextView mMoney;
    /**
     * Public so that code outside the class can reach the entry's container directly.
     */
    @BindView(cn.evmerix.freelove.R.id.itemLayout)
    public LinearLayout mItemLayout;

    private Context mContext;

    public ItemGiftView(Context context) {
        this(context, null);
    }

    public ItemGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Inflates without attaching, adds the result as a child, then binds fields from it. The
     * setters rely on this having run in the constructor.
     */
    private void init(Context context) {
        final View view = LayoutInflater.from(context).inflate(cn.evmerix.freelove.R.layout.item_gift_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * The text is shown exactly as given, with no formatting of the amount.
     */
    public void setMoney(String money) {
        mMoney.setText(money);
    }

    /**
     * Loads the picture through the helper, passing a default drawable along with the URL.
     */
    public void setImg(String url) {
        ImageLoaderHelper.loadImage(mContext, url, mImg, cn.evmerix.freelove.R.drawable.pho_default_dynamic);
    }
}
