/*
 * A row of user badge icons beside a name: gender, a flag, VIP, official account, verification,
 * medal, anchor and a chat-streak fire with its day count. Callers pass user data to fillInfo,
 * which sets each icon's visibility and image in a fixed order and records whether any non-gender
 * badge ended up visible. setUserType and setShowGender change state that the next fillInfo reads,
 * so they must be called before it. setChatFire and setIvFlag are set separately and fillInfo does
 * not touch them.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.office.OfficeCheckUtils;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.UserInfo;

public class UserFlagLinearLayout extends LinearLayout {

    public static final int FROM_HOME_CONTENT       = 1;//首页
    public static final int FROM_ME_FRAGMENT        = 2;//我的页面
    public static final int FROM_PERSONAL_INFO      = 3;//个人信息页面
    public static final int FROM_CIRCLE             = 4;//圈子
    /**
     * Read and then reset to 1 by each fillInfo, so a value of 2 shows the anchor icon for one
     * fill only.
     */
    public int userType                             = 1;
    private ImageView       mImgGender;
    private ImageView       ivFlag;
    private ImageView       mImgVIP;
    private ImageView       mImgOffice;
    private ImageView       mImgAuth;
    private ImageView       mImgPersonMetal;
    private ImageView       mIvAnchor;
    private ImageView       chatFire;
    private TextView       chatFireText;
    private boolean         mShowGender = true;
    private onFlagListener  mOnFlagListener;
    /**
     * True after fillInfo when at least one of the VIP, official, verification, medal or anchor
     * icons was made visible. Gender does not count.
     */
    private boolean         mVisibleExpectGender = false;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setOnFlagClickListener(onFlagListener onFlagListener) {
        this.mOnFlagListener = onFlagListener;
    }


    public UserFlagLinearLayout(Context context) {
        this(context, null);
    }

    public UserFlagLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFlagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void init() {
        // Inflates with attachToRoot true, so the child views are added to this layout and
        // findViewById can locate them right away.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_flag, this, true);
        mImgGender = findViewById(R.id.img_gender);
        ivFlag = findViewById(R.id.iv_flag);
        mImgVIP = findViewById(R.id.img_vip);
        mImgOffice = findViewById(R.id.img_office);
        mImgAuth = findViewById(R.id.img_person_auth);
        mImgPersonMetal = findViewById(R.id.img_person_metal);
        mIvAnchor = findViewById(R.id.iv_anchor);
        chatFire = findViewById(R.id.chat_fire);
        chatFireText = findViewById(R.id.chat_fire_text);
    }

    private void initEvent() {
        // Only the verification icon is clickable. Taps go to the listener if one is set and are
        // ignored otherwise.
        mImgAuth.setOnClickListener((view) -> {
            if (null != mOnFlagListener) {
                mOnFlagListener.onClick(view);
            }
        });
    }

    /**
     * 勋章
     */
    public void fillInfo(UserInfo userInfo, boolean isMineFragment, int from, int medalCode) {
        // Converts the sex code to a flag with sex != 0 and passes isTop as false.
        fillInfo(userInfo.getSex(), userInfo.getVip(), userInfo.getTalkId(), userInfo.getIdentStatus(), isMineFragment, from, medalCode,false);
    }

    public void fillInfo(int sex, int vip, String talkId, int authFlag, boolean isMineFragment, int from, int medalCode) {
        fillInfo(sex != 0, vip, talkId, authFlag, isMineFragment, from, medalCode,false);
    }

    /**
     * 带是否置顶标签icon
     */
    public void fillInfo(int sex, int vip, String talkId, int authFlag, boolean isMineFragment, int from, int medalCode, boolean isTop) {
        // Because sex != 0 is a boolean, this call goes to the private overload and does not
        // recurse.
        fillInfo(sex != 0, vip, talkId, authFlag, isMineFragment, from, medalCode, isTop);
    }

    public void setIvFlag(Drawable drawable){
        ivFlag.setVisibility(VISIBLE);
        // Glide loads the drawable asynchronously and crops it to a circle before it is shown.
        Glide.with(getContext()).load(drawable).circleCrop().into(ivFlag);
    }

    public void setImgPersonAuth(){
        // A later fillInfo sets this icon's visibility again from authFlag, so call this after
        // filling.
        mImgAuth.setVisibility(GONE);
    }


    private void fillInfo(boolean male, int vip, String talkId, int authFlag, boolean isMineFragment, int from, int medalCode, boolean isTop) {
        // Reset here so that badges from an earlier fill do not leave the flag set.
        mVisibleExpectGender = false;
        // 性别
        if (mShowGender) {
            mImgGender.setVisibility(VISIBLE);
            mImgGender.setImageResource(male ? R.mipmap.ic_common_info_male : R.mipmap.ic_common_info_female);
        } else
            mImgGender.setVisibility(GONE);

        // VIP
        if (vip > 0) {
            mImgVIP.setVisibility(VISIBLE);
            mVisibleExpectGender = true;
            mImgVIP.setImageResource(R.mipmap.ic_vip_user_flag_normal);
            // A second setImageResource replaces the normal icon. For example, vip = 12 shows the
            // yearly icon and vip = 3 shows the normal one.
            if (vip >= 12) mImgVIP.setImageResource(R.mipmap.ic_vip_exposure_year);
        } else {
            mImgVIP.setVisibility(GONE);
        }
        // 是否官方
        int res = OfficeCheckUtils.getOfficeIcon(talkId);
        // A result of -1 from getOfficeIcon means the talkId is not an official account.
        if (res == -1) {
            mImgOffice.setVisibility(GONE);
        } else {
            mVisibleExpectGender = true;
            mImgOffice.setVisibility(VISIBLE);
            mImgOffice.setImageResource(res);
            // 官方用户不需要显示性别
            mImgGender.setVisibility(GONE);
        }

        mImgAuth.setImageResource(R.mipmap.bg_person_auth_flag);

        if(authFlag == 2){
            mImgAuth.setVisibility(VISIBLE);
            mVisibleExpectGender = true;
        }else {
            mImgAuth.setVisibility(GONE);
        }

        // 个人勋章
        mImgPersonMetal.setVisibility(VISIBLE);
        if (medalCode == 10001){
            mImgPersonMetal.setImageResource(R.mipmap.me_medal_bronze); //铜
            mVisibleExpectGender = true;
        } else if (medalCode == 10002){
            mImgPersonMetal.setImageResource(R.mipmap.me_medal_copper); //银
            mVisibleExpectGender = true;
        } else if (medalCode == 10003){
            mImgPersonMetal.setImageResource(R.mipmap.me_medal_gold); //金
            mVisibleExpectGender = true;
        } else {
            mImgPersonMetal.setVisibility(GONE); //无勋章
        }

        // Hidden by default. It is shown only when the remote switch equals 1 and userType is 2.
        mIvAnchor.setVisibility(GONE);

        if (ApolloConfig.ChatIconMainSwitch == 1 ) {
            if (userType == 2) {
                mVisibleExpectGender = true;
                mIvAnchor.setVisibility(VISIBLE);
            }
        }
        userType = 1;
    }

    /**
     * 设置是否显示性别
     */
    public void setShowGender(boolean showGender) {
        mShowGender = showGender;
    }

    /**
     * Same gender logic as fillInfo, but it neither updates mVisibleExpectGender nor checks for an
     * official account.
     */
    public void setSex(int sex) {
        if (mShowGender) {
            mImgGender.setVisibility(VISIBLE);
            mImgGender.setImageResource(sex != 0 ? R.mipmap.ic_common_info_male : R.mipmap.ic_common_info_female);
        } else
            mImgGender.setVisibility(GONE);
    }
    public boolean getVisibleExpectGender(){
        return mVisibleExpectGender;
    }

    public interface onFlagListener{
        void onClick(View view);
    }

    public void setChatFire(int loginHotValue,int type){
        // Both values must be positive or the fire and its count are hidden. A positive type other
        // than 1 or 2 matches neither branch and leaves both views as they were.
        if (loginHotValue > 0 && type > 0){
            if (2 == type){
                chatFire.setVisibility(VISIBLE);
                chatFire.setImageResource(getHotDrawable(loginHotValue,type));
                chatFireText.setTextColor(ContextCompat.getColor(getContext(),R.color.day_text_color));
                chatFireText.setVisibility(VISIBLE);
                chatFireText.setText(String.valueOf(loginHotValue));
            }
            if (1 == type){
                chatFire.setVisibility(VISIBLE);
                chatFire.setImageResource(getHotDrawable(loginHotValue,type));
                chatFireText.setTextColor(ContextCompat.getColor(getContext(),R.color.tip_text_color));
                chatFireText.setVisibility(VISIBLE);
                chatFireText.setText(String.valueOf(loginHotValue));
            }
        } else {
            chatFire.setVisibility(GONE);
            chatFireText.setVisibility(GONE);
        }
    }

    public int getHotDrawable(int day, int type) {
        // Picks a tier by day count: [1,30), [30,90), [90,210), [210,360) or 360 and up. Type 2
        // uses the plain set and any other type uses the "_1" set. For example, day 45 with type 1
        // gives chat_fire_2_1. A day below 1 returns 0, which setChatFire never passes because it
        // needs loginHotValue > 0.
        if (day >= 1 && day < 30) {
            return type == 2 ? R.mipmap.chat_fire_1 : R.mipmap.chat_fire_1_1;
        } else if (day >= 30 && day < 90) {
            return type == 2 ? R.mipmap.chat_fire_2 : R.mipmap.chat_fire_2_1;
        } else if (day >= 90 && day < 210) {
            return type == 2 ? R.mipmap.chat_fire_3 : R.mipmap.chat_fire_3_1;
        } else if (day >= 210 && day < 360) {
            return type == 2 ? R.mipmap.chat_fire_4 : R.mipmap.chat_fire_4_1;
        } else if (day >= 360) {
            return type == 2 ? R.mipmap.chat_fire_5 : R.mipmap.chat_fire_5_1;
        }
        return 0;
    }
}
