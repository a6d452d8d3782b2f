/*
 * Shows a chat message that carries a gift as a picture and a sentence, inside a bubble next to
 * the sender's head image. getContentResId names the layout, inflateContentView looks up its two
 * views, and bindContentView fills them from the GiftAttachment's gift bean each time a message is
 * bound.
 */
package cn.evmerix.freelove.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import com.netease.nim.uikit.attachment.GiftAttachment;
import com.netease.nim.uikit.bean.MsgGiftBean;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView ivGift;

    private TextView tvNumber;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {

        super(adapter);

    }

    @Override
    protected void inflateContentView() {

        ivGift=(ImageView) view.findViewById(R.id.iv_gift);
        tvNumber=(TextView) view.findViewById(R.id.tv_number);
    }

    @Override
    protected void bindContentView() {

        // The cast assumes this holder is only used for gift messages; any other attachment type
        // throws ClassCastException.
        GiftAttachment msgAttachment=(GiftAttachment)message.getAttachment();
        MsgGiftBean giftBean= msgAttachment.getGiftBean();
        // Both views start blank, so a recycled row keeps nothing of an earlier gift.
        ivGift.setImageResource(R.drawable.pho_default_dynamic);
        tvNumber.setText("");
        if (giftBean!=null){


            // Without a preview URL the default image set above stays in place.
            if (!TextUtils.isEmpty(giftBean.getPreviewUrl())){

                ImageLoaderHelper.loadImage(context, giftBean.getPreviewUrl(), ivGift, R.drawable.pho_default_dynamic);
            }

            if (!TextUtils.isEmpty(giftBean.getGiftName())){

                tvNumber.setText(String.format("我向你赠送了价值%s钻石的%s，希望你喜欢",
                        giftBean.getPrice(), giftBean.getGiftName()));
            }
        }

    }

    @Override
    protected int getContentResId() {

        return R.layout.nim_message_item_gift;
    }

    @Override
    protected boolean isShowBubble() {

        return true;
    }

    @Override
    protected boolean isShowHeadImage() {

        return true;
    }
}
