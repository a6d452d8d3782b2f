/*
 * Builds a two-button alert on BaseNiceDialog. Callers chain init and the setters to fill the
 * fields, convertView wires the buttons to the listeners, and bindView copies the four texts into
 * the views. A button without a listener only dismisses the dialog. A listener that wants the
 * dialog closed must dismiss it itself, since it receives the dialog and nothing closes it for it.
 */
package cn.evmerix.freelove.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.evmerix.freelove.R;

/**
 * Alert with a title, a text and two buttons. The texts are applied each time the dialog shows.
 */
public class NiceAlertDialog extends BaseNiceDialog {
    /**
     * The setters only store these values; a change reaches the views when bindView next runs.
     */
    private String mTitle;
    private String mContent;
    private String mLeftText;
    private String mRightText;
    private LeftListener mLeftListener;
    private RightListener mRightListener;

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_nice_alert;
    }

    /**
     * The listener fields are read at click time, not captured here, so a listener set after
     * convertView still takes effect.
     */
    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.getView(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftListener != null) {
                    mLeftListener.onListener(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        holder.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) {
                    mRightListener.onListener(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void bindView(ViewHolder holder, BaseNiceDialog dialog) {
        ((TextView) holder.getView(R.id.tv_title)).setText(mTitle);
        ((TextView) holder.getView(R.id.tv_content)).setText(mContent);
        ((TextView) holder.getView(R.id.tv_left)).setText(mLeftText);
        ((TextView) holder.getView(R.id.tv_right)).setText(mRightText);
    }

    /**
     * Lets a touch outside close the dialog and makes it span the window width, less a margin of
     * 36 in whatever unit BaseNiceDialog applies.
     */
    public NiceAlertDialog init() {
        setOutCancel(true)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setMargin(36);
        return this;
    }

    public NiceAlertDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public NiceAlertDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public NiceAlertDialog setLeftButton(String text, LeftListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public NiceAlertDialog setRightButton(String text, RightListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    /**
     * The two buttons have separate interfaces, so each setter accepts only its own listener type;
     * both receive the dialog so the listener can close it.
     */
    public interface LeftListener {
        void onListener(BaseNiceDialog dialog);
    }

    public interface RightListener {
        void onListener(BaseNiceDialog dialog);
    }
}
