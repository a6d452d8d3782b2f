// Stands in for the NetEase IM UI kit: one chat row (sender label + optional bubble) around the subclass's content layout.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The head is a TextView showing the sender's nick, or the account when there is no nick, where
 * the UI kit shows an avatar image.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    private TextView head;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout inflated into the content area; 0 when the subclass builds its content in inflateContentView. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        head = new TextView(context);
        head.setPadding(pad, 0, pad, 0);
        head.setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        contentContainer = new FrameLayout(context);
        if (isShowBubble()) {
            contentContainer.setBackgroundColor(0xFFE3EEFA);
            contentContainer.setPadding(pad, pad, pad, pad);
        }
        row.addView(head);
        row.addView(contentContainer);
        view = row;
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        return row;
    }

    /** In a P2P session a message is mine (right side) when its sender is not the peer. */
    public void bind(IMMessage m) {
        message = m;
        // The side comes from comparing the session id with the sender, whereas an SDK message
        // carries its own direction, read with getDirect.
        boolean out = !m.getSessionId().equals(m.getFromAccount());
        LinearLayout row = (LinearLayout) view;
        row.setGravity(out ? Gravity.END : Gravity.START);
        row.removeView(head);
        row.addView(head, out ? 1 : 0);
        head.setText(m.getFromNick() != null ? m.getFromNick() : m.getFromAccount());
        bindContentView();
    }
}
