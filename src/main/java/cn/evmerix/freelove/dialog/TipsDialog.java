/*
 * Shows a one-button notice: it reuses the alert's click wiring and hides the right button after
 * super has set it up, so only the left button remains.
 */
package cn.evmerix.freelove.dialog;

import android.view.View;

import cn.evmerix.freelove.R;

/**
 * Notice with a title, a text and one button: the alert with its right button hidden.
 */
public class TipsDialog extends NiceAlertDialog {

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        holder.getView(R.id.tv_right).setVisibility(View.GONE);
    }

    public interface LeftListener extends NiceAlertDialog.LeftListener {
    }
}
