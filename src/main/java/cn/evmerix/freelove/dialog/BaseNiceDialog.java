/*
 * Base for dialog fragments whose subclass supplies a layout and fills it in two passes:
 * convertView once when the view is created, and bindView each time the dialog starts. Width,
 * height, margin, dim, alpha, cancel-on-outside and bottom gravity are collected by chained
 * setters and written to the window in onStart before bindView runs. Values set before showing
 * therefore apply on the first show. show adds the fragment under a time-based tag with
 * commitAllowingStateLoss unless this instance is already added.
 */
package cn.evmerix.freelove.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.freelove.R;

public abstract class BaseNiceDialog extends DialogFragment {
    private float dimAmount = 0.5f;
    private float alpha = 1.0f;
    @LayoutRes
    protected int layoutId;
    /**
     * Defaults to true and is passed to setCancelable in initParams.
     */
    private boolean outCancel = true;
    private boolean showBottom;
    /**
     * Kept from onCreateView so that onStart can wrap the same view for bindView.
     */
    private View mView;
    /**
     * Window width: MATCH_PARENT (-1) fills the screen minus the margin on both sides, 0 wraps the
     * content, any other value is in dp.
     */
    private int width;
    private int height;
    /**
     * Margin in dp; it is used only when width is MATCH_PARENT, where it is taken off each side.
     */
    private int margin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = setLayoutRes();
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
    }

    public abstract int setLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(layoutId, container, false);
        // convertView runs once for each created view, while bindView runs on every start.
        convertView(ViewHolder.create(mView), this);
        return mView;
    }

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onStart() {
        super.onStart();
        initParams();
        // bindView runs on every onStart, for example when the host comes back to the foreground,
        // so it must handle repeated calls.
        bindView(ViewHolder.create(mView), this);
    }

    public abstract void bindView(ViewHolder holder, BaseNiceDialog dialog);

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = window.getAttributes();
            // Gravity is changed only when true; false leaves the window's existing gravity.
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
            }
            // width: -1 fills the screen minus the margin on both sides, 0 wraps the content, anything else is in dp
            switch (width) {
                case LinearLayout.LayoutParams.MATCH_PARENT:
                    // Example: a 1080 px screen with margin 16 at a density of 3 gives 1080 - 48 *
                    // 2 = 984 px.
                    params.width = getContext().getResources().getDisplayMetrics().widthPixels - (int) CommonUtil.convertDpToPixel(margin, getContext()) * 2;
                    break;
                case 0:
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    params.width = (int) CommonUtil.convertDpToPixel(width, getContext());
                    break;
            }

            switch (height) {
                case LinearLayout.LayoutParams.MATCH_PARENT:
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    break;
                case 0:
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    params.height = (int) CommonUtil.convertDpToPixel(height, getContext());
                    break;
            }

            params.dimAmount = dimAmount;
            params.alpha = alpha;
            window.setAttributes(params);
        }
        // This is outside the window check, so the cancel setting applies even when there is no
        // window.
        setCancelable(outCancel);
    }

    /**
     * 设置宽度 dp
     *
     * @return
     */
    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * 设置透明度
     *
     * @param dimAmount 透明度
     * @return
     */
    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * 设置背景的透明度
     *
     * @param alpha 背景透明度
     * @return
     */
    public BaseNiceDialog setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 设置点击外部是否取消
     *
     * @param outCancel
     * @return
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog showBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!this.isAdded()) {
            // The timestamp tag differs on each add, so this does not block other instances the
            // way the bottom variant's fixed tag does; commitAllowingStateLoss avoids the
            // exception after the state is saved, but the add may not survive a restore.
            ft.add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the framework's dismiss is printed instead of being passed to the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
