/*
 * Renders an income and consumption history list that mixes day header rows with per-transaction
 * detail rows, each item type getting the layout registered in the constructor. convert casts
 * header types to IncomeDay and detail types to IncomeDetails, then fills the row. Header rows
 * show "today", "yesterday" or the raw date string. Text and video detail rows also carry a
 * two-step delete control inside a SwipeMenuLayout. Avatar taps and the final delete tap are
 * reported through the adapter's item-child click listener.
 */
package com.melnetro.zenvevel.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.IncomeDay;
import com.melnetro.zenvevel.data.IncomeDetails;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.widget.SwipeMenuLayout;

import java.util.List;

public class ConsumeDetailsGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Hides the base adapter's inherited context, so every Glide load here uses the context passed
     * to the constructor.
     */
    private Context mContext;
    public final static int TYPE_DETAILS_NO_DURATION = 1;
    public final static int TYPE_DETAILS_DURATION = 2;
    public final static int TYPE_TODAY_BLUE = 3;
    public final static int TYPE_TODAY_PINK = 4;
    public final static int TYPE_DETAILS_ONLY_DURATION = 5;
    public final static int TYPE_TODAY_BLUE_NO_DURATION = 6;
    /**
     * Type 7 has neither a layout here nor a case in convert.
     */
    public final static int TYPE_TODAY_LOVE = 8;
    /**
     * Read only by convertNoDuration, where 2 selects the blue diamond icon and any other value
     * the pink one.
     */
    private int mDiamondType;//1为粉钻，2为蓝钻

    public ConsumeDetailsGroupAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_DETAILS_NO_DURATION, R.layout.item_income_details_blue_text);
        // TYPE_TODAY_LOVE reuses the text layout, and convert sends it to the same binder as
        // TYPE_DETAILS_NO_DURATION.
        addItemType(TYPE_TODAY_LOVE, R.layout.item_income_details_blue_text);
        addItemType(TYPE_DETAILS_ONLY_DURATION, R.layout.item_income_details_blue_audio);
        addItemType(TYPE_DETAILS_DURATION, R.layout.item_income_details_blue_video);
        addItemType(TYPE_TODAY_BLUE, R.layout.item_income_today_blue);
        addItemType(TYPE_TODAY_BLUE_NO_DURATION, R.layout.item_income_today_blue_no_during);
        addItemType(TYPE_TODAY_PINK, R.layout.item_income_today_pink);
        mContext = context;
        // Defaults to 1, so the pink diamond icon shows until setDiamondType is called.
        mDiamondType = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_DETAILS_NO_DURATION:
            case TYPE_TODAY_LOVE:
                convertNoDuration(item, helper);
                break;
            case TYPE_DETAILS_DURATION:
                convertDuration(item, helper);
                break;
            case TYPE_TODAY_BLUE:
                convertTodayBlue(item, helper);
                break;
            case TYPE_TODAY_PINK:
                convertTodayPink(item, helper);
                break;
            case TYPE_DETAILS_ONLY_DURATION:
                convertOnlyDuration(item, helper);
                break;
            case TYPE_TODAY_BLUE_NO_DURATION:
                convertTodayBlueNoDuring(item, helper);
                break;
        }
    }

    private void convertTodayBlueNoDuring(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDay income = (IncomeDay) item;
        // everyday must be non-null, since equals is called on it; a value equal to DateUtil's
        // string for today shows the today resource, one equal to yesterday's shows the yesterday
        // resource, and any other is shown as is.
        if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineToday())) {
            helper.setText(R.id.text_date, R.string.today);
        } else if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineYesterday())) {
            helper.setText(R.id.text_date, R.string.yesterday);
        } else {
            helper.setText(R.id.text_date, income.everyday);
        }
    }

    /**
     * Same date labelling as convertTodayBlueNoDuring; only the inflated layout differs.
     */
    private void convertTodayPink(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDay income = (IncomeDay) item;
        if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineToday())) {
            helper.setText(R.id.text_date, R.string.today);
        } else if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineYesterday())) {
            helper.setText(R.id.text_date, R.string.yesterday);
        } else {
            helper.setText(R.id.text_date, income.everyday);
        }
    }

    /**
     * Same date labelling again, for the blue header layout.
     */
    private void convertTodayBlue(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDay income = (IncomeDay) item;
        if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineToday())) {
            helper.setText(R.id.text_date, R.string.today);
        } else if (income.everyday.equals(DateUtil.getYYMMDDHorizontalLineYesterday())) {
            helper.setText(R.id.text_date, R.string.yesterday);
        } else {
            helper.setText(R.id.text_date, income.everyday);
        }
    }

    private void convertDuration(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDetails details = (IncomeDetails) item;
        ImageView image_avatar = helper.getView(R.id.image_avatar);
        Glide.with(mContext).load(details.headPortrait).transform(new CircleCrop()).into(image_avatar);
        helper.setText(R.id.text_name, details.name);
        helper.setText(R.id.text_time, DateUtil.getTimeWithStype(details.createTime, "HH:mm:ss"));
        helper.setText(R.id.text_diamond_num, String.valueOf(details.giftTotal));
        // Set for every order type first, then cleared for gift orders and replaced with
        // productNum for unlisted order types.
        helper.setText(R.id.text_duration, details.time);
        helper.addOnClickListener(R.id.image_avatar);
        // Each branch sets the icon because holders are recycled: orderType 1 gets the video call
        // icon, 2 the gift icon, 3 the audio icon, 8 no image, and any other value the emotion
        // flag.
        if (details.getOrderType() == 1) {
            helper.setImageResource(R.id.image_camera, R.mipmap.ic_chat_video_call_left);
        } else if (details.getOrderType() == 2) {
            helper.setImageResource(R.id.image_camera, R.mipmap.ic_chat_input_gift1);
            helper.setText(R.id.text_duration, "");
        } else if (details.getOrderType() == 3) {
            helper.setImageResource(R.id.image_camera, R.mipmap.incom_details_audio);
        } else if (details.getOrderType() == 8) {
            //暂时跳过
            helper.setImageDrawable(R.id.image_camera, null);
        } else {
            helper.setImageResource(R.id.image_camera, R.mipmap.income_emotion_pouring_flag);
            helper.setText(R.id.text_duration, String.valueOf(details.productNum));
        }
        //右滑删除操作添加
        helper.setVisible(R.id.txt_delete, false);
        // With txt_delete hidden just before, this resets the control to its collapsed state on
        // every bind, since a recycled holder may still show another row's revealed text.
        helper.setVisible(R.id.img_delete, true);
        // Only the revealed text reports a delete tap to the adapter; the frame and icon taps
        // below just reveal it.
        helper.addOnClickListener(R.id.txt_delete);
        helper.setOnClickListener(R.id.fyt_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setVisible(false) leaves a view INVISIBLE, the state checked here, so a first
                // tap swaps the icon for the text and later taps change nothing.
                if (helper.getView(R.id.txt_delete).getVisibility() == View.INVISIBLE) {
                    helper.setVisible(R.id.txt_delete, true);
                    helper.setVisible(R.id.img_delete, false);
                }

            }
        });
        // Tapping the icon itself performs the same reveal as tapping its frame.
        helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getView(R.id.txt_delete).getVisibility() == View.INVISIBLE) {
                    helper.setVisible(R.id.txt_delete, true);
                    helper.setVisible(R.id.img_delete, false);
                }
            }
        });
        ((SwipeMenuLayout) helper.getView(R.id.swipe_menu_layout)).setOnStateChangeListener(menuState -> {
            // When the swipe listener reports false, the control returns to the icon state so the
            // revealed text does not persist.
            if (!menuState) {
                helper.setVisible(R.id.txt_delete, false);
                helper.setVisible(R.id.img_delete, true);
            }
        });

    }

    /**
     * Audio rows bind only avatar, name, time and duration, with no diamond count, order-type icon
     * or delete control.
     */
    private void convertOnlyDuration(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDetails details = (IncomeDetails) item;
        ImageView image_avatar = helper.getView(R.id.image_avatar);
        Glide.with(mContext).load(details.headPortrait).transform(new CircleCrop()).into(image_avatar);
        helper.setText(R.id.text_name, details.name);
        helper.setText(R.id.text_time, DateUtil.getTimeWithStype(details.createTime, "HH:mm:ss"));
        helper.setText(R.id.text_duration, details.time);
        helper.addOnClickListener(R.id.image_avatar);
    }

    /**
     * Text rows for TYPE_DETAILS_NO_DURATION and TYPE_TODAY_LOVE; like convertDuration, but the
     * icon is the diamond chosen by mDiamondType and there is no duration.
     */
    private void convertNoDuration(MultiItemEntity item, BaseViewHolder helper) {
        IncomeDetails details = (IncomeDetails) item;
        ImageView image_avatar = helper.getView(R.id.image_avatar);
        Glide.with(mContext).load(details.headPortrait).transform(new CircleCrop()).into(image_avatar);
        helper.setText(R.id.text_name, details.name);
        helper.setText(R.id.text_time, DateUtil.getTimeWithStype(details.createTime, "HH:mm:ss"));
        helper.setText(R.id.text_diamond_num, String.valueOf(details.giftTotal));
        if (mDiamondType == 2) {
            helper.setImageResource(R.id.image_diamond, R.mipmap.icon_income_details_blue_diamond);
        } else {
            helper.setImageResource(R.id.image_diamond, R.mipmap.icon_income_details_pink_diamond);
        }
        helper.addOnClickListener(R.id.image_avatar);
        //右滑删除操作添加
        helper.addOnClickListener(R.id.txt_delete);
        // Same collapsed-state reset and two-step reveal flow as in convertDuration.
        helper.setVisible(R.id.txt_delete, false);
        helper.setVisible(R.id.img_delete, true);
        helper.setOnClickListener(R.id.fyt_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getView(R.id.txt_delete).getVisibility() == View.INVISIBLE) {
                    helper.setVisible(R.id.txt_delete, true);
                    helper.setVisible(R.id.img_delete, false);
                }

            }
        });
        helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getView(R.id.txt_delete).getVisibility() == View.INVISIBLE) {
                    helper.setVisible(R.id.txt_delete, true);
                    helper.setVisible(R.id.img_delete, false);
                }
            }
        });
        ((SwipeMenuLayout) helper.getView(R.id.swipe_menu_layout)).setOnStateChangeListener(menuState -> {
            if (!menuState) {
                helper.setVisible(R.id.txt_delete, false);
                helper.setVisible(R.id.img_delete, true);
            }
        });
    }

    /**
     * Rows already bound keep their icon until they are rebound; nothing here triggers a refresh.
     */
    public void setDiamondType(int diamondType) {
        this.mDiamondType = diamondType;
    }
}
