/*
 * Base for bottom-sheet dialog fragments whose subclass supplies the layout and binds its views in
 * convertView, with an optional stock list backed by a vertical RecyclerView. onCreate sets the
 * layout id and style, onCreateView inflates the view and hands it to convertView, and onStart
 * applies the height, dim and alpha set through the chained setters to the window. Setters
 * therefore take effect the next time the dialog starts. show adds the fragment under a fixed tag
 * only when this instance is not added and no fragment with that tag exists.
 */
package cn.evmerix.freelove.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.freelove.R;

public abstract class BaseNiceBottomDialog extends BottomSheetDialogFragment {
    @LayoutRes
    protected int layoutId;
    /**
     * Window height: MATCH_PARENT (-1) fills the screen, 0 wraps the content, any other value is
     * in dp; the default is 0.
     */
    private int height;
    private float dimAmount = 0.5f;
    private float alpha = 1.0f;
    /**
     * Every subclass shares this tag, so show refuses to add a second bottom dialog of any kind
     * while one with the tag is present.
     */
    private String ADD_TAG = "dialog";
    protected boolean defaultStyle;
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId must be set here, because onCreateView inflates it later.
        layoutId = setLayoutRes();
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(layoutId, container, false);
        // The stock list is set up only when the subclass opts in and its layout is
        // dialog_default_bottom_sheet; convertView still runs in every case.
        if (setDefaultLayout()) {
            setAdapter(mView);
        }
        convertView(ViewHolder.create(mView), this);
        return mView;
    }

    private void initParams() {
        // This runs in onStart, after the dialog and its window have been created, so the
        // attributes apply before the dialog is shown.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // height: -1 fills the screen, 0 wraps the content, anything else is in dp
            switch (height) {
                case LinearLayout.LayoutParams.MATCH_PARENT:
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    break;
                case 0:
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    // Example: setHeight(300) at a density of 3 gives 900 px.
                    params.height = (int) CommonUtil.convertDpToPixel(height, getContext());
                    break;
            }

            params.dimAmount = dimAmount;
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }


    public BaseNiceBottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * 设置透明度
     *
     * @param dimAmount 透明度
     * @return
     */
    public BaseNiceBottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * 设置背景的透明度
     *
     * @param alpha 背景透明度
     * @return
     */
    public BaseNiceBottomDialog setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public abstract int setLayoutRes();

    public abstract void convertView(ViewHolder holder, BaseNiceBottomDialog dialog);

    /***************接口区域***************/
    protected RecyclerView.Adapter mAdapter;

    public abstract boolean setDefaultLayout();

    /**
     * Supplies the context for the stock list's layout manager.
     */
    public abstract Context setContext();

    /**
     * Called only on the stock list path, once per view creation.
     */
    public abstract RecyclerView.Adapter setDefaultAdapter();

    private void setAdapter(View view) {
        if (layoutId != R.layout.dialog_default_bottom_sheet) {
            return;
        }
        RecyclerView mRecyclerView = view.findViewById(com.xctd.suilian.R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(setContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(setDefaultAdapter());
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commit must run before the host saves its state, or it throws IllegalStateException.
        if (!this.isAdded() && findFragment(fragmentManager) == null) {
            ft.add(this, ADD_TAG);
            ft.commit();
        }
    }

    private Fragment findFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(ADD_TAG);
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
