/*
 * Lists circle notifications in two row types and fully binds only the message rows. Each message
 * row shows the sender's avatar, name, flag and time. Its text line depends on the type: a fixed
 * like text for type 4, the comment or its translation for type 6, and a reward text with a gift
 * icon for type 5. Flags come from a region map loaded once in the constructor and gift icons from
 * a fixed code-to-resource map; unknown keys fall back to resource 0.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.TimeUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Row types; TYPE_OLD rows use their own layout, but convert binds nothing in them.
     */
    public static final int TYPE_MSG = 0;
    public static final int TYPE_OLD = 1;

    private Map<String, Region> mRegionMap;
    /**
     * Maps a gift code such as "gift03" to its icon resource for reward rows.
     */
    private Map<String, Integer> mGiftMap;

    public CircleMessageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_MSG, R.layout.item_circle_msg);
        addItemType(TYPE_OLD, R.layout.item_circle_msg_more);
        mRegionMap = RegionUtil.getInstance().getRegionMap();

        mGiftMap = new HashMap<>();
        mGiftMap.put("gift01", R.mipmap.ic_circle_msg_gift_flower);
        mGiftMap.put("gift02", R.mipmap.ic_circle_msg_gift_like);
        mGiftMap.put("gift03", R.mipmap.ic_circle_msg_gift_hug);
        mGiftMap.put("gift04", R.mipmap.ic_circle_msg_gift_kiss);
        mGiftMap.put("gift05", R.mipmap.ic_circle_msg_gift_drill);
        mGiftMap.put("gift06", R.mipmap.ic_circle_msg_gift_car);
        mGiftMap.put("gift07", R.mipmap.ic_circle_msg_gift_yacht);
        mGiftMap.put("gift08", R.mipmap.ic_circle_msg_gift_rockets);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == TYPE_MSG) {
            // Items of type TYPE_MSG must be CircleMessageInfo, or this cast throws.
            convertMsg(helper, (CircleMessageInfo) item);
        }
    }

    private void convertMsg(BaseViewHolder helper, CircleMessageInfo item) {
        // A null content becomes an empty string before a type 6 row shows it.
        String content = item.getContent() == null ? "" : item.getContent();
        // The icon stays visible for every type except 6, the comment rows.
        helper.setGone(R.id.iv_item_circle_message_icon, item.getType() != 6);
        if (item.getType() == 4) {
            helper.setGone(R.id.tv_item_circle_message_content, item.getType() == 4);
            helper.setText(R.id.tv_item_circle_message_content, MyApp.getInstance().getString(R.string.like_the_dynamic));
            // Resource 0 clears the icon, so a gift icon left on a recycled view does not appear
            // on a like row.
            helper.setImageResource(R.id.iv_item_circle_message_icon, 0);
        }
        else if (item.getType() == 6) {
            helper.setGone(R.id.tv_item_circle_message_content, item.getType() == 6);
            // isShowTrans picks the translated text or the original content.
            helper.setText(R.id.tv_item_circle_message_content, item.isShowTrans() ? item.getTranslation() : content);
        }
        //礼物
        else if (item.getType() == 5) {
            helper.setText(R.id.tv_item_circle_message_content, R.string.circle_reward);
            //获取礼物类型，加载对应的礼物icon
            helper.setImageResource(R.id.iv_item_circle_message_icon, getRewardIcon(item.getGiftCode()));
        }

        TextView tvName = helper.getView(R.id.tv_item_circle_message_name);
        // An unknown country yields 0, which clears the flag image.
        helper.setImageResource(R.id.img_country, getCountryFlag(item.getCountry()));
        tvName.setText(item.getName());
        helper.setText(R.id.tv_item_circle_message_time, TimeUtil.getTimeStr(item.getCreateTime()));

        String headImage = UserUtil.getHeadPortraitSmallDefault(item.getHeadPortrait());
        ImageView ivHead = helper.getView(R.id.iv_item_circle_message_head);
        GlideApp.with(mContext)
                .load(headImage)
                .circleCrop()
                .into(ivHead);

        ImageView ivPhoto = helper.getView(R.id.iv_item_circle_message_image);
        // A row without a moment photo gets a fixed placeholder instead of a Glide load.
        if (!TextUtils.isEmpty(item.getUrl())) {
            GlideApp.with(mContext)
                    .load(item.getUrl())
                    .centerCrop()
                    .into(ivPhoto);
        }else {
            ivPhoto.setImageResource(R.mipmap.ic_circle_msg_no_image);
        }

        // Taps on the head and the moment's photo go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_item_circle_message_head);
        helper.addOnClickListener(R.id.iv_item_circle_message_image);
        // A long press on the text offers a comment's reply and translation.
        helper.addOnLongClickListener(R.id.ll_item_circle_msg_content_panel);
    }

    private int getCountryFlag(String country) {
        if (!TextUtils.isEmpty(country)) {
            // Uses the country string itself as the map key; empty strings skip the lookup.
            Region region = mRegionMap.get(country);
            if (region != null) {
                return region.getFlag();
            }
        }
        return 0;
    }

    private int getRewardIcon(String giftCode) {
        if (!TextUtils.isEmpty(giftCode)) {
            // The value is unboxed only after the null check, because a missing code would throw.
            Integer resId = mGiftMap.get(giftCode);
            if (resId != null) {
                return resId;
            }
        }
        return 0;
    }
}
