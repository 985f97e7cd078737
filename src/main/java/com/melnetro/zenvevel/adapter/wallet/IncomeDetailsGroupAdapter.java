/*
 * Renders a mixed income list in which each item is either a day heading or a single income entry,
 * with the row layout chosen by the type code registered in the constructor. convert dispatches on
 * the item's class, not its type code, so an item that is neither class is left unbound. Day rows
 * show today, yesterday or the raw date string. Entry rows show avatar, name, time and diamond
 * count, plus a duration for video and voice. The diamond icon is one adapter-wide setting that
 * each entry row picks up when it is bound.
 */
package com.melnetro.zenvevel.adapter.wallet;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.NewIncomeDay;
import com.melnetro.zenvevel.data.NewIncomeDetails;
import com.melnetro.zenvevel.utils.DateUtil;

import java.util.List;

/**
 * The income list: day headers (NewIncomeDay, types 3 and 4) with that day's entries under them
 * (NewIncomeDetails: 1 text, 2 video, 5 voice, 7 pink-diamond income). An entry's avatar opens the
 * profile and its delete text removes it (both via the child-click listener).
 */
public class IncomeDetailsGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Kept from the constructor for the Glide avatar loads in convertDetail.
     */
    private final Context mContext;
    /**
     * The default of 1 shows the pink icon; only the value 2 selects the blue icon, and any other
     * value falls back to pink.
     */
    private int mDiamondType = 1;

    public IncomeDetailsGroupAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
        // Text and pink-diamond entries share one layout, while video and voice entries each have
        // their own.
        addItemType(NewIncomeDay.TYPE_DAY, R.layout.item_income_today_blue_no_during);
        addItemType(NewIncomeDay.TYPE_DAY_WITH_TOTAL, R.layout.item_income_today_blue);
        addItemType(NewIncomeDetails.TYPE_TEXT, R.layout.item_income_details_blue_text);
        addItemType(NewIncomeDetails.TYPE_PINK, R.layout.item_income_details_blue_text);
        addItemType(NewIncomeDetails.TYPE_VIDEO, R.layout.item_income_details_blue_video);
        addItemType(NewIncomeDetails.TYPE_VOICE, R.layout.item_income_details_blue_audio);
    }

    /**
     * 1 pink, 2 blue: picks the diamond icon of the entries.
     */
    public void setDiamondType(int diamondType) {
        // Only rows bound after this call change; rows already on screen keep their old icon until
        // they are rebound, for example by a data-set refresh.
        mDiamondType = diamondType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof NewIncomeDay) {
            convertDay(helper, (NewIncomeDay) item);
        } else if (item instanceof NewIncomeDetails) {
            convertDetail(helper, (NewIncomeDetails) item);
        }
    }

    private void convertDay(BaseViewHolder helper, NewIncomeDay day) {
        // A null date is turned into an empty string so that equals can be called on it below.
        String everyday = day.everyday == null ? "" : day.everyday;
        // The stored date is compared against DateUtil's formatted today and yesterday, so it must
        // use the same format for the today and yesterday labels to appear.
        if (everyday.equals(DateUtil.getYYMMDDHorizontalLineToday())) {
            helper.setText(R.id.text_date, R.string.today);
        } else if (everyday.equals(DateUtil.getYYMMDDHorizontalLineYesterday())) {
            helper.setText(R.id.text_date, R.string.yesterday);
        } else {
            helper.setText(R.id.text_date, everyday);
        }
    }

    private void convertDetail(BaseViewHolder helper, NewIncomeDetails details) {
        ImageView avatar = helper.getView(R.id.image_avatar);
        Glide.with(mContext).load(details.headPortrait).transform(new CircleCrop()).into(avatar);
        helper.setText(R.id.text_name, details.name);
        // Only hours, minutes and seconds are shown here; the day comes from the heading row above
        // the entry.
        helper.setText(R.id.text_time, DateUtil.getTimeWithStype(details.createTime, "HH:mm:ss"));
        helper.setText(R.id.text_diamond_num, String.valueOf(details.giftTotal));
        // Only the video and voice layouts get a duration; text and pink entries skip this step.
        if (details.getItemType() == NewIncomeDetails.TYPE_VIDEO || details.getItemType() == NewIncomeDetails.TYPE_VOICE) {
            helper.setText(R.id.text_duration, details.time);
        }
        helper.setImageResource(R.id.image_diamond, mDiamondType == 2
                ? R.mipmap.bg_mine_wallet_blue_diamond : R.mipmap.bg_mine_wallet_pink_diamond);
        // Both the avatar and the delete text report to the same child-click listener, which has
        // to tell them apart by view id.
        helper.addOnClickListener(R.id.image_avatar);
        helper.addOnClickListener(R.id.txt_delete);
    }
}
