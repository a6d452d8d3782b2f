/*
 * Dialog with a view button and a close icon that passes both taps to the listener, handing over
 * the dialog itself. It never dismisses itself, so without a listener neither tap does anything.
 * init makes it closable by touching outside, full width with a margin of 36, and returns this for
 * chaining with setListener.
 */
package cn.evmerix.freelove.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.freelove.R;

public class CertifiedAnchorDialog extends BaseNiceDialog {
    private Listener mListener;

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_certified_anchor;
    }

    /**
     * Both handlers pass CertifiedAnchorDialog.this, so the listener decides whether to dismiss
     * the dialog.
     */
    @Override
    public void convertView(ViewHolder holder,final BaseNiceDialog dialog) {
        TextView TvLook = holder.getView(R.id.tv_Look);
        ImageView ivclose = holder.getView(R.id.iv_close);
        TvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.look(CertifiedAnchorDialog.this);
                }
            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.close(CertifiedAnchorDialog.this);
                }
            }
        });
    }

    public CertifiedAnchorDialog init() {
        setOutCancel(true)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setMargin(36);
        return this;
    }

    @Override
    public void bindView(ViewHolder holder, BaseNiceDialog dialog) {

    }

    public CertifiedAnchorDialog setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Implemented by the caller; each method receives the dialog so it can close it after acting.
     */
    public interface Listener {
        /**
         * 查看
         */
        void look(CertifiedAnchorDialog dialog);

        /**
         * 关闭
         */
        void close(CertifiedAnchorDialog dialog);
    }
}
