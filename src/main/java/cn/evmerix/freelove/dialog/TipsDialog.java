package cn.evmerix.freelove.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.evmerix.freelove.R;

/**
 * Notice with a title, a text and one button, on the alert layout with the right button hidden.
 */
public class TipsDialog extends BaseNiceDialog {
    private String mTitle;
    private String mContent;
    private String mLeftText;
    private LeftListener mLeftListener;

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_nice_alert;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.getView(R.id.tv_right).setVisibility(View.GONE);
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
    }

    @Override
    public void bindView(ViewHolder holder, BaseNiceDialog dialog) {
        ((TextView) holder.getView(R.id.tv_title)).setText(mTitle);
        ((TextView) holder.getView(R.id.tv_content)).setText(mContent);
        ((TextView) holder.getView(R.id.tv_left)).setText(mLeftText);
    }

    public TipsDialog init() {
        setOutCancel(true)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setMargin(36);
        return this;
    }

    public TipsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TipsDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public TipsDialog setLeftButton(String text, LeftListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public interface LeftListener {
        void onListener(BaseNiceDialog dialog);
    }
}
