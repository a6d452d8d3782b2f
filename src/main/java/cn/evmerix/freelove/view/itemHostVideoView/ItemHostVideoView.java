/*
 * Shows one picture tile with an optional support button. Construction inflates a fixed layout
 * into this RelativeLayout and binds its views. Callers then set the picture, show or hide the
 * button and attach its click handler.
 */
package cn.evmerix.freelove.view.itemHostVideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.freelove.helper.ImageLoaderHelper;

import com.xctd.suilian.R;

public class ItemHostVideoView extends RelativeLayout {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(cn.evmerix.freelove.R.id.isVideo)
    ImageView mIsVideo;
    @BindView(cn.evmerix.freelove.R.id.support_btn)
    ImageButton mSupportBtn;

    private Context mContext;

    /**
     * Sets the handler straight on the button, replacing any earlier one; a null handler removes
     * it. This works only after construction, since the button is bound in init.
     */
    public void setOnSupporButtonClickListener(OnClickListener listener) {
        mSupportBtn.setOnClickListener(listener);
    }

    public ItemHostVideoView(Context context) {
        this(context, null);
    }

    public ItemHostVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHostVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(cn.evmerix.freelove.R.layout.view_item_host_video, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Passes the square default drawable to the helper along with the URL.
     */
    public void setImg(String url) {
        ImageLoaderHelper.loadImage(mContext, url, mImg, cn.evmerix.freelove.R.drawable.pho_default_square);
    }

    /**
     * True hides the button with GONE, so it takes no space in the layout; false makes it visible.
     */
    public void isSupport(boolean hide) {
        mSupportBtn.setVisibility(hide ? GONE : VISIBLE);
    }
}
