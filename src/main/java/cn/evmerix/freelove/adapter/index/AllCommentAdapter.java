/*
 * Binds comment records to list rows: the base adapter supplies the context and the entity list,
 * and this class inflates item_all_comment for every row and fills it from the CommentBean at that
 * position.
 */
package cn.evmerix.freelove.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.base.BaseVLayoutAdapter;
import cn.evmerix.data.data.bean.socialProfile.CommentBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import java.util.Date;

/**
 * Comments on an anchor: who, stars, impression tags, text and time.
 */
public class AllCommentAdapter extends BaseVLayoutAdapter<CommentBean> {

    public AllCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder with no fields is enough, because binding looks each view up again
        // through itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_comment, parent, false)) {
        };
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        CommentBean bean = entities.get(position);
        // While loading and on error, the avatar shows the default drawable. Tags arrive
        // comma-separated and each comma becomes two spaces, so "a,b" shows as "a  b", and null
        // tags show as empty. createTime is taken as epoch milliseconds for the Date.
        ImageLoaderHelper.loadCircleImage(mContext, bean.avatarFull, (ImageView) holder.itemView.findViewById(R.id.iv_avatar), R.drawable.nim_avatar_default);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.nickName);
        ((TextView) holder.itemView.findViewById(R.id.tv_star)).setText(bean.star + "星");
        ((TextView) holder.itemView.findViewById(R.id.tv_tags)).setText(bean.tags == null ? "" : bean.tags.replace(",", "  "));
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(bean.content);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(DateSnsFormatUtils.getTimestampString(new Date(bean.createTime)));
    }
}
