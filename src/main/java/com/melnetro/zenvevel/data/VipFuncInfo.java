package com.melnetro.zenvevel.data;

import android.text.SpannableString;

/**
 * One VIP privilege shown in the banner: icon, title and its text (plain, or with an inline icon).
 */
public class VipFuncInfo {

    private int iconId;
    private int titleId;
    private String message;
    private SpannableString spannableString;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }
}
