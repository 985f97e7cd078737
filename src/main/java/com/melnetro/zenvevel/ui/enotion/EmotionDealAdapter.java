package com.melnetro.zenvevel.ui.enotion;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

/**
 * The tiles of the custom emotions screen: the add tile (an emotion without url) and the saved
 * emotions, which show a check mark while editing.
 */
public class EmotionDealAdapter extends BaseQuickAdapter<EmotionInfo, BaseViewHolder> {

    public EmotionDealAdapter(List<EmotionInfo> data) {
        super(R.layout.item_emotion_deal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmotionInfo item) {
        ImageView image = helper.getView(R.id.emotion_img);
        if (TextUtils.isEmpty(item.getEmojiUrl())) {
            image.setImageResource(R.drawable.emotion_add);
            helper.setGone(R.id.emotion_check, false);
            return;
        }
        GlideApp.with(image.getContext()).load(item.getEmojiUrl()).into(image);
        helper.setGone(R.id.emotion_check, item.isEditing());
        helper.getView(R.id.emotion_check).setSelected(item.isSelected());
    }
}
