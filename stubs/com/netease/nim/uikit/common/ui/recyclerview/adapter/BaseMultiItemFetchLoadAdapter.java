// Stands in for the NetEase IM UI kit: message list adapter; each row type is the item view holder registered for the attachment class (text otherwise).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UI kit's adapter, this one has no paging: setNewData replaces the whole list, and
 * there is no fetch-more or load-more.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    private final List<IMMessage> data = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public void setNewData(List<IMMessage> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = NimUIKit.getMsgItemViewHolder(data.get(position).getAttachment());
        if (c == null) {
            return 0;
        }
        if (!types.contains(c)) {
            types.add(c);
        }
        return types.indexOf(c) + 1;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase h;
        try {
            h = viewType == 0 ? new TextHolder(this)
                    : types.get(viewType - 1).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new ItemHolder(h.createView(parent), h);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.holder.bind(data.get(position));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        ItemHolder(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private static class TextHolder extends MsgViewHolderBase {
        private TextView text;

        TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected void inflateContentView() {
            text = new TextView(context);
            contentContainer.addView(text);
        }

        @Override
        protected void bindContentView() {
            text.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : "[自定义消息]");
        }
    }
}
