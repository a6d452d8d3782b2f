/*
 * Caches view lookups by id, so repeated getView calls for one id cost a single findViewById.
 */
package cn.evmerix.freelove.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks views up in a dialog's content view and keeps them by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A failed lookup stores null, so the next call searches again. The cast is unchecked, so
        // a wrong type fails at the caller.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
