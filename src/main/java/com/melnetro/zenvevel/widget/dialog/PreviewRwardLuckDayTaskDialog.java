/*
 * Shows a dialog with a title, one detail line, a close icon and an optional confirm button.
 * setAwardDes and setShowBtn each store their value first and push it to the views only once
 * initView has bound them, so callers can use them before or after the dialog is shown. The
 * confirm button stays hidden unless setShowBtn(true) was called. Builder supplies the cancelable
 * flag read in onCreate, so setBuilder must precede the first show.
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

public class PreviewRwardLuckDayTaskDialog extends Dialog {
    private Context mContext;
    private Builder mBuilder;
    private ImageView mImageClose;
    /**
     * Defaults to false, so a dialog shown without setShowBtn(true) has its confirm button gone.
     */
    private boolean isShowSureBtn = false;
    private TextView tvTitle, tvDetail1, tvSure;
    private String title, detail1;
    private OnClickLisenter onClickLisenter = null;

    public PreviewRwardLuckDayTaskDialog(Context context) {
        super(context, R.style.dialogTransparent);
    }

    public void setOnClickLisenter(OnClickLisenter lisenter) {
        this.onClickLisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mContext = getContext();
        View view = View.inflate(mContext, R.layout.dialog_layout_luck_day_task, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The width is 85% of the screen width in pixels, truncated: 1080 gives 918.
        params.width = (int) (d.widthPixels * 0.85f);
        window.setAttributes(params);

        mImageClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvDetail1 = findViewById(R.id.tv_detail1);
        tvSure = findViewById(R.id.tv_sure);

        // Sure notifies the listener, if any, then dismisses like the close icon.
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLisenter != null) {
                    onClickLisenter.onSureBtnClick();
                }
                dismiss();
            }
        });
        setAwardDes(title, detail1);
        // Both replays run after the views are found, so values set before creation appear now.
        setShowBtn(isShowSureBtn);
    }

    private void initEvent() {
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        // The close icon dismisses without telling the listener; only the confirm button reports a
        // click.
        mImageClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setAwardDes(String title, String detail1) {
        this.title = title;
        this.detail1 = detail1;
        // tvTitle is assigned in initView together with tvDetail1, so it shows whether both are
        // ready.
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        tvDetail1.setText(detail1);
    }

    public void setShowBtn(boolean show) {
        this.isShowSureBtn = show;
        if (tvSure == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (show) {
            tvSure.setVisibility(View.VISIBLE);
        } else {
            tvSure.setVisibility(View.GONE);
        }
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

        public PreviewRwardLuckDayTaskDialog create() {
            PreviewRwardLuckDayTaskDialog dialog = new PreviewRwardLuckDayTaskDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }

    public interface OnClickLisenter {
        void onSureBtnClick();
    }
}
