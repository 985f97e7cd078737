/*
 * Shows a dialog with six text cells in three rows of two, plus a close icon and a confirm button.
 * Callers build it through Builder, which passes itself to the dialog so that onCreate can read
 * the cancelable flag; setBuilder must therefore run before the dialog is first shown. Text given
 * to setAwardDes before creation is only cached, and initView replays it once the views exist. The
 * confirm button notifies the optional OnClickLisenter and then dismisses, while the close icon
 * only dismisses.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

public class LuckBagFreeReceiveTipsDialog extends Dialog {
    private Context mContext;
    private Builder mBuilder;
    private ImageView mImageClose;
    private boolean isShowSureBtn = false;
    private TextView tvLine1_1, tvLine1_2, tvLine2_1, tvLine2_2, tvLine3_1, tvLine3_2;
    private String line1_1, line1_2, line2_1, line2_2, line3_1, line3_2;
    private OnClickLisenter onClickLisenter = null;

    public LuckBagFreeReceiveTipsDialog(Context context) {
        super(context, R.style.dialogTransparent);
    }

    public void setOnClickLisenter(OnClickLisenter lisenter) {
        this.onClickLisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initEvent attaches a listener to mImageClose, which
        // initView looks up.
        initView();
        initEvent();
    }

    private void initView() {
        mContext = getContext();
        View view = View.inflate(mContext, R.layout.dialog_layout_free_receive, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The width is 85% of the screen width in pixels, truncated: a 1080 px wide screen gives
        // 918.
        params.width = (int) (d.widthPixels * 0.85f);
        window.setAttributes(params);

        mImageClose = findViewById(R.id.iv_close);
        tvLine1_1 = findViewById(R.id.tv_line1_1);
        tvLine1_2 = findViewById(R.id.tv_line1_2);

        tvLine2_1 = findViewById(R.id.tv_line2_1);
        tvLine2_2 = findViewById(R.id.tv_line2_2);

        tvLine3_1 = findViewById(R.id.tv_line3_1);
        tvLine3_2 = findViewById(R.id.tv_line3_2);

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLisenter != null) {
                    onClickLisenter.onSureBtnClick();
                }
                dismiss();
            }
        });

        // Replays strings cached by earlier setAwardDes calls; cells whose strings were never
        // given receive null.
        setAwardDes(line1_1, line1_2, line2_1, line2_2, line3_1, line3_2);
    }

    private void initEvent() {
        // The back key and outside touches both follow the one Builder flag, so a non-cancelable
        // dialog closes only through its own buttons.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        mImageClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Works before or after creation: the values are always stored, and they reach the views only
     * once initView has bound them.
     */
    public void setAwardDes(String line1_1, String line1_2, String line2_1, String line2_2, String line3_1, String line3_2) {
        this.line1_1 = line1_1;
        this.line1_2 = line1_2;
        this.line2_1 = line2_1;
        this.line2_2 = line2_2;
        this.line3_1 = line3_1;
        this.line3_2 = line3_2;
        // All six views are bound together in initView, so this one view shows whether the layout
        // exists yet.
        if (tvLine1_1 == null) {
            return;
        }
        tvLine1_1.setText(line1_1);
        tvLine1_2.setText(line1_2);
        tvLine2_1.setText(line2_1);
        tvLine2_2.setText(line2_2);
        tvLine3_1.setText(line3_1);
        tvLine3_2.setText(line3_2);
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    public static class Builder {
        Context context;
        boolean cancelAble;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelAble = cancelable;
            return this;
        }

        /**
         * The dialog keeps this Builder by reference, so a cancelAble change made after create but
         * before the first show still takes effect.
         */
        public LuckBagFreeReceiveTipsDialog create() {
            LuckBagFreeReceiveTipsDialog dialog = new LuckBagFreeReceiveTipsDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }

    public interface OnClickLisenter {
        void onSureBtnClick();
    }
}
