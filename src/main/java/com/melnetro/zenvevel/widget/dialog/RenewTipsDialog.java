/*
 * Shows a renewal notice with a confirm button, sized to 80% of the screen width. Builder holds
 * the cancelable flag and the click callbacks, and the dialog reads them through its Builder
 * reference, so setBuilder must happen before the first show. Confirm passes this dialog to the
 * positive callback, if one is set, and then dismisses it.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

public class RenewTipsDialog extends Dialog {
    private Context mContext;
    private Builder mBuilder;
    private TextView mTextTipsContent;
    private TextView mTextConfirm;

    public RenewTipsDialog(Context context) {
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
        View view = View.inflate(mContext, R.layout.dialog_renew_tips, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // The width is 80% of the screen width, truncated: a 1080 px wide screen gives 864.
        params.width = (int) (d.widthPixels * 0.8f);
        window.setAttributes(params);

        // The lookups go through the inflated view, which was just set as the content view, so
        // they find the same views findViewById on the dialog would.
        mTextConfirm = view.findViewById(R.id.text_confirm);
        mTextTipsContent = view.findViewById(R.id.text_tips_content);
    }

    private void initEvent() {
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        // Inside the lambda, this refers to the dialog itself, so the callback receives this
        // RenewTipsDialog.
        mTextConfirm.setOnClickListener((View v) -> {
            if (mBuilder.mOnPositiveClick != null){
                mBuilder.mOnPositiveClick.onPositiveClick(this);
            }
            // The dialog is dismissed after the callback even when no callback is set.
            dismiss();
        });
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    public static class Builder {
        Context context;
        boolean cancelAble;
        private OnPositiveClick mOnPositiveClick;
        private OnNegativeClick mOnNegativeClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveClick(final  OnPositiveClick positiveClick){
            mOnPositiveClick = positiveClick;
            return this;
        }

        public Builder setNegativeClick(final  OnNegativeClick negativeClick){
            mOnNegativeClick = negativeClick;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * The dialog keeps the Builder by reference, and the callback is read at click time, so a
         * callback set after create is still used.
         */
        public RenewTipsDialog create() {
            RenewTipsDialog dialog = new RenewTipsDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }

    public interface OnPositiveClick {
        void onPositiveClick(Dialog dialog);
    }

    public interface OnNegativeClick {
        void onNegativeClick(Dialog dialog);
    }
}
