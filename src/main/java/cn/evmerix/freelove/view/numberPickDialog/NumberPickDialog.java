/*
 * Chained setters collect the title, range, default and listener, then show builds a fresh
 * NumberPicker and AlertDialog from them; only those fields carry over from one show to the next.
 */
package cn.evmerix.freelove.view.numberPickDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Dialog with a number wheel between the min and max values; "确定" hands the picked number to the
 * listener.
 */
public class NumberPickDialog {
    private Context mContext;
    private String mTitle;
    /**
     * Bounds and default that are never set stay 0, so a dialog shown without setters offers only
     * 0.
     */
    private int mMinValue;
    private int mMaxValue;
    private int mDefaultValue;
    private Listener mListener;

    public NumberPickDialog(Context context) {
        mContext = context;
    }

    public NumberPickDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public NumberPickDialog setMinValue(int minValue) {
        mMinValue = minValue;
        return this;
    }

    public NumberPickDialog setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public NumberPickDialog setDefaultValue(int defaultValue) {
        mDefaultValue = defaultValue;
        return this;
    }

    public NumberPickDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // A new picker for each show, so every dialog starts from the current default rather than
        // the last pick.
        final NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(mMinValue);
        picker.setMaxValue(mMaxValue);
        picker.setValue(mDefaultValue);
        // The wheel stops at its ends instead of wrapping from max back to min.
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so one set after show still receives
                        // the pick; cancel only dismisses.
                        if (mListener != null) {
                            mListener.onPick(picker.getValue());
                        }
                    }
                })
                .show();
    }

    public interface Listener {
        void onPick(int number);
    }
}
