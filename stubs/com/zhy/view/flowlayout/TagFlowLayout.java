// Stand-in for hongyang's TagFlowLayout: a FlowLayout of the adapter's tag views; a tap toggles a tag's selection
// (at most the max select count; -1 = no limit, 0 = none).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Tag views are added bare and only their selected state changes; there are no tag-click or select
 * listeners and no max_select XML attribute, unlike the library's TagFlowLayout.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(v -> toggle(v, position));
            addView(tagView);
        }
    }

    private void toggle(View tagView, int position) {
        if (mSelectedView.remove(position)) {
            tagView.setSelected(false);
            return;
        }
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int old = mSelectedView.iterator().next();
            getChildAt(old).setSelected(false);
            mSelectedView.clear();
        } else if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        }
        mSelectedView.add(position);
        tagView.setSelected(true);
    }
}
