/*
 * Shows a bottom sheet for identity verification built around the current user's avatar. On
 * creation it spans the full screen width, loads the avatar from the app-wide user info as a
 * circle, and sets the tips, status text, camera badge and avatar clickability from the user's
 * ident status. Taps on the close icon, avatar area and go-auth text all go through onClick, which
 * forwards the last two to listeners held on the Builder. setBuilder is private, so Builder.create
 * is the only way to attach the Builder that onCreate reads. onSelectPicSucceed reloads the avatar
 * from a new URL.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;

import melnetro.basecode.utils.LogUtil;

public class PersonAuthDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Builder mBuilder;
    private View rootView;
    private ImageView imageCross;
    private ImageView imageAvatar;
    private ImageView imageCamera;
    private TextView textGoAuth;
    private TextView textAuthTips;
    private TextView textAuthStatus;

    /**
     * Starts false and becomes true only for the unverified statuses in initAuthUI; any other
     * status leaves it false, so avatar taps are ignored.
     */
    private boolean avatarClickable;

    public PersonAuthDialog(Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mContext = getContext();
        rootView = View.inflate(mContext, R.layout.dialog_person_auth, null);
        setContentView(rootView);
        imageCross = findViewById(R.id.image_cross);
        imageAvatar = findViewById(R.id.image_avatar);
        imageCamera = findViewById(R.id.image_camera);
        textGoAuth = findViewById(R.id.text_go_auth);
        textAuthTips = findViewById(R.id.text_auth_tips);
        textAuthStatus = findViewById(R.id.text_auth_status);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // A factor of 1 makes the window exactly as wide as the screen: 1080 px stays 1080.
        params.width = (int) (d.widthPixels * 1f);
        window.setAttributes(params);
        // Anchors the window to the bottom of the screen instead of the default center.
        window.setGravity(Gravity.BOTTOM);

        //加载头像
        Glide.with(mContext)
                .load(MyApp.getInstance().getUserInfo().getHeadPortrait())
                .transform(new CircleCrop())
                .into(imageAvatar);
        //加载认证相关UI
        initAuthUI();
    }

    private void initAuthUI(){
        //认证相关
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        LogUtil.d("--", "认证状态：" + userInfo.getIdentStatus());
        // Statuses 0 and 5 offer verification, 1 and 3 show the in-progress text, and 2 shows the
        // verified text. Any other value changes nothing, so the views keep their layout defaults.
        if(userInfo.getIdentStatus() == 0 || userInfo.getIdentStatus() == 5){
            textAuthTips.setVisibility(View.VISIBLE);
            String tips = "* " + mContext.getString(R.string.person_auth_result_tips);
            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F92424"));
            // The span from 0 to 1 covers only the leading asterisk of "* " plus the message.
            // INCLUSIVE_EXCLUSIVE means text inserted at the very start would also turn red.
            spannableString.setSpan(colorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textAuthTips.setText(spannableString);
            textGoAuth.setVisibility(View.VISIBLE);
            textAuthStatus.setVisibility(View.GONE);
            avatarClickable = true;
            imageCamera.setVisibility(View.VISIBLE);
        }else if(userInfo.getIdentStatus() == 1 || userInfo.getIdentStatus() == 3){
            textAuthTips.setVisibility(View.GONE);
            textGoAuth.setVisibility(View.GONE);
            textAuthStatus.setVisibility(View.VISIBLE);
            textAuthStatus.setText(R.string.person_auth_state_authing);
            avatarClickable = false;
            imageCamera.setVisibility(View.GONE);
        }else if(userInfo.getIdentStatus() == 2){
            textAuthTips.setVisibility(View.GONE);
            textGoAuth.setVisibility(View.GONE);
            textAuthStatus.setVisibility(View.VISIBLE);
            textAuthStatus.setText(R.string.person_auth_state_authed);
            avatarClickable = false;
            imageCamera.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        // All three views share onClick, which tells them apart by view id.
        imageCross.setOnClickListener(this::onClick);
        // The whole avatar container takes the tap, not only the image.
        rootView.findViewById(R.id.cl_avatar).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.text_go_auth).setOnClickListener(this::onClick);
    }

    private void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * 头像更改成功回调
     * @param url 更改成功的头像url
     */
    public void onSelectPicSucceed(String url){
        Glide.with(mContext)
                .load(url)
                .transform(new CircleCrop())
                .into(imageAvatar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_cross:
                dismiss();
                break;
            case R.id.cl_avatar:
                // Both a listener and an unverified status are required, and the listener receives
                // both the avatar and the camera badge views.
                if(mBuilder.onAvatarClickListener != null && avatarClickable){
                    mBuilder.onAvatarClickListener.onClick(imageAvatar, imageCamera);
                }
                break;
            case R.id.text_go_auth:
                // There is no status check here; initAuthUI hides this button for statuses 1, 2
                // and 3.
                if(mBuilder.onGoAuthClickListener != null){
                    mBuilder.onGoAuthClickListener.onClick(textGoAuth);
                }
                break;
        }
    }

    public static class Builder {
        Context context;
        boolean cancelAble;
        OnGoAuthClickListener onGoAuthClickListener;
        OnAvatarClickListener onAvatarClickListener;

        public Builder setOnGoAuthClickListener(OnGoAuthClickListener onGoAuthClickListener) {
            this.onGoAuthClickListener = onGoAuthClickListener;
            return this;
        }

        public Builder setAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
            this.onAvatarClickListener = onAvatarClickListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * onCreate and onClick read cancelAble and both listeners through this reference, so
         * setters called after create still take effect.
         */
        public PersonAuthDialog create() {
            PersonAuthDialog dialog = new PersonAuthDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }

        public Builder setCancelAble(boolean cancelable) {
            this.cancelAble = cancelable;
            return this;
        }


    }
    public interface OnAvatarClickListener{
        void onClick(ImageView imageAvatar, ImageView imageCamera);
    }

    public interface OnGoAuthClickListener{
        void onClick(View view);
    }
}
