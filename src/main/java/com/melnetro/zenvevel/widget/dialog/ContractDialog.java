/*
 * An agreement dialog whose text holds two tappable links that open web pages. Builder collects
 * the agree and disagree callbacks and the cancelable flag, and create attaches itself to a new
 * dialog. When the dialog is first shown, onCreate builds the view and then wires the buttons from
 * the builder's settings. Each button calls its callback, if set, and then dismisses the dialog.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.web.WebActivity;

/**
 * 协议弹窗
 */
public class ContractDialog extends Dialog {
    private TextView        mTextAgree;
    private TextView        mTextDisagree;
    private TextView        mTextContractTips;
    /**
     * Set through setBuilder, which create calls. It must be set before the dialog is shown,
     * because initEvent reads it from onCreate.
     */
    private Builder         mBuilder;
    private Context         mContext;

    public ContractDialog(Context context) {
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
        View contentView = View.inflate(getContext(), R.layout.dialog_contract, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 90% of the screen width. For example, 1080 px wide gives 972 px, truncated
        // to an int.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.90f);
        window.setAttributes(params);
        mTextAgree = contentView.findViewById(R.id.text_agree);
        mTextDisagree = contentView.findViewById(R.id.text_disagree);
        mTextContractTips = contentView.findViewById(R.id.text_contract_tips);
        initSpannableString();
    }

    private void initSpannableString() {
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        mTextContractTips.setMovementMethod(LinkMovementMethod.getInstance());
        String appName = getContext().getString(R.string.app_name7);
        String contractUser = mContext.getString(R.string.register_contract_user, appName);
        String contractPrivate = mContext.getString(R.string.register_contract_private, appName);
        // The template's #1, #2 and #3 placeholders become the app name, the user agreement title
        // and the privacy policy title. The titles are then searched for so that they can become
        // links.
        String contractTips = "" + mContext.getString(R.string.contract_tips).replace("#1", appName).replace("#2", contractUser).replace("#3", contractPrivate);

        SpannableString spannableString = new SpannableString(contractTips);

        int userIndex = contractTips.indexOf(contractUser);
        int privateIndex = contractTips.indexOf(contractPrivate);
        
        // If a title is not found, indexOf returns -1, and the span falls back to starting at
        // index 0.
        userIndex = userIndex>=0 ? userIndex : 0;
        privateIndex = privateIndex>=0 ? privateIndex : 0;

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                // Draws the link in the given color and removes the default underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement URL from resources and uses the link text as the page title.
                WebActivity.start(mContext, mContext.getString(R.string.register_contract_user_url), contractUser);
            }
        }, userIndex, userIndex + contractUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the privacy policy URL and uses the privacy link text as the page title.
                WebActivity.start(mContext, mContext.getString(R.string.register_contract_private_url), contractPrivate);
            }
        }, privateIndex, privateIndex + contractPrivate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextContractTips.setText(spannableString);
    }

    private void initEvent() {
        // Both back-press cancelling and outside-touch cancelling follow cancelAble, which is
        // false unless setCancelAble(true) was called.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        mTextAgree.setOnClickListener(view -> {
            // The callback runs before dismiss, so it receives a dialog that is still showing.
            if (mBuilder.mOnPositiveClick != null) mBuilder.mOnPositiveClick.onPositiveClick(this);
            dismiss();
        });
        mTextDisagree.setOnClickListener(view -> {
            if (mBuilder.mOnNegativeClick != null) mBuilder.mOnNegativeClick.onNegativeClick(this);
            dismiss();
        });
    }

    public interface OnPositiveClick {
        void onPositiveClick(Dialog dialog);
    }

    public interface OnNegativeClick {
        void onNegativeClick(Dialog dialog);
    }

    public static class Builder {

        Context                    context;
        /**
         * Package-private, so the dialog can read it directly in initEvent.
         */
        boolean cancelAble;
        private OnPositiveClick    mOnPositiveClick;
        private OnNegativeClick    mOnNegativeClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveClick(OnPositiveClick onPositiveClick) {
            mOnPositiveClick = onPositiveClick;
            return this;
        }

        public Builder setNegativeClick(OnNegativeClick onNegativeClick) {
            mOnNegativeClick = onNegativeClick;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * Returns a dialog that is not yet shown. Its views are built only when onCreate runs at
         * show time.
         */
        public ContractDialog create() {
            ContractDialog ratingDialog = new ContractDialog(context);
            ratingDialog.setBuilder(this);
            return ratingDialog;
        }
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }
}
