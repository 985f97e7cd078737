/*
 * Builds the list of five VIP feature entries for two screens. The two static entry points each
 * create a new instance and call getFuncInfos with a mode. The mode picks filled icons and a white
 * heart for the dialog, or stroke icons and a red heart for the like list. In each message, the
 * first asterisk is drawn as a heart image; messages without one are stored as plain text. The
 * static iconBGArr of seven banner backgrounds is separate from these entries and is only returned
 * by getIconBGArr.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.VipFuncInfo;

import java.util.ArrayList;
import java.util.List;

public class VipFuncUtil {

    /**
     * These are the heart drawables that getHeartIcon picks from by mode.
     */
    private int vip_message_span_heart_red     = R.mipmap.ic_vip_func_span_heart_red;
    private int vip_message_span_heart_white   = R.mipmap.ic_vip_func_span_heart_white;

    /**
     * Only MODE_LIKE_LIST is tested for; MODE_DIALOG and any unknown mode get the filled icons and
     * white heart.
     */
    private static final int MODE_DIALOG = 0;
    private static final int MODE_LIKE_LIST = 1;

    /**
     * The seven entries here are not indexed together with the five feature arrays.
     */
    private static int[] iconBGArr = {R.mipmap.bg_dialog_vip_banner11, R.mipmap.bg_dialog_vip_banner77, R.mipmap
            .bg_dialog_vip_banner22, R.mipmap.bg_dialog_vip_banner33, R.mipmap.bg_dialog_vip_banner44, R.mipmap
            .bg_dialog_vip_banner55, R.mipmap.bg_dialog_vip_banner66};

    /**
     * titleArr drives the item count (5). messageArr and both icon arrays are read by the same
     * index: entry i of each belongs to title i.
     */
    private int[] titleArr = new int[] {R.string.vip_func_title_sign_label, R.string
                .vip_func_title_shield_ad, R
            .string.vip_func_title_see_like_me, R.string.chat_type_sayhi, R.string
            .vip_func_title_light_match};

    /**
     * A message may contain an asterisk that getFuncInfos turns into a heart image.
     */
    private int[] messageArr = new int[] {R.string.vip_func_message_sign_label, R.string.vip_func_shield_ad,
            R.string
            .vip_func_message_see_like_me, R.string
            .vip_say_hi_detail, R.string.vip_func_message_light_match};

    private int[] iconStrokeArr = new int[] {R.mipmap.ic_vip_func_stroke_sign, R.mipmap.ic_vip_func_shield_ad, R.mipmap
            .ic_vip_func_storke_see, R.mipmap.ic_vip_func_stroke_private, R.mipmap.ic_vip_func_storke_light};

    private int[] iconFillArr = new int[] {R.mipmap.ic_vip_func_fill_sign, R.mipmap.ic_vip_func_fill_ad, R.mipmap
            .ic_vip_func_fill_see, R.mipmap
            .ic_vip_func_fill_private, R.mipmap.ic_vip_func_fill_light};


    /**
     * The loop runs over titleArr.length, so messageArr and the chosen icon array must have at
     * least as many entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public List<VipFuncInfo> getFuncInfos(Context context, int mode) {
        List<VipFuncInfo> list = new ArrayList<>();

        int[] iconArr = getIconArr(mode);
        int iconHeart = getHeartIcon(mode);

        for (int i = 0; i < titleArr.length; i++) {
            VipFuncInfo vipFuncInfo = new VipFuncInfo();
            vipFuncInfo.setTitleId(titleArr[i]);
            vipFuncInfo.setIconId(iconArr[i]);
            String message = context.getString(messageArr[i]);
            // Only the first asterisk is replaced. For example, "ab*c" gives at = 2, and the span
            // covers index 2 to 3; any later asterisks stay as text.
            if (message.contains("*")) {
                int at = message.indexOf("*");
                // Baseline alignment, so the heart sits on the text baseline.
                ImageSpan imageSpan = new ImageSpan(context, iconHeart, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(message);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the image
                // span.
                spannableString.setSpan(imageSpan, at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // An entry gets either the spannable or the plain message, never both, so a
                // consumer must check which one is set.
                vipFuncInfo.setSpannableString(spannableString);
            } else {
                vipFuncInfo.setMessage(message);
            }

            list.add(vipFuncInfo);
        }

        return list;
    }

    private int[] getIconArr(int mode) {
        int[] arr;
        switch (mode) {
            case MODE_LIKE_LIST:
                arr = iconStrokeArr;
                break;
            default:
                arr = iconFillArr;
                break;
        }
        return arr;
    }

    private int getHeartIcon(int mode) {
        int color;
        switch (mode) {
            case MODE_LIKE_LIST:
                color = vip_message_span_heart_red;
                break;
            default:
                color = vip_message_span_heart_white;
                break;
        }
        return color;
    }

    /**
     * vip对话框类型功能简介
     *
     * @param context
     * @return
     */
    public static List<VipFuncInfo> getVipDialogFuncInfos(Context context) {
        // A new instance is needed because the title, message and icon arrays are instance fields.
        VipFuncUtil vipFuncUtil =  new VipFuncUtil();
        return vipFuncUtil.getFuncInfos(context, MODE_DIALOG);
    }

    /**
     * 喜欢列表VIP简介信息
     *
     * @param context
     * @return
     */
    public static List<VipFuncInfo> getLikeListVipFuncInfos(Context context) {
        VipFuncUtil vipFuncUtil =  new VipFuncUtil();
        return vipFuncUtil.getFuncInfos(context, MODE_LIKE_LIST);
    }

    public static int[] getIconBGArr() {
        return iconBGArr;
    }
}
