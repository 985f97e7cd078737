/*
 * Shows a dialog with one title line and two actions, watching a video or opening a membership.
 * Each action is reported through OnClickLisenter before the dialog dismisses itself. Builder
 * passes itself to the dialog, and onCreate reads the cancelable flag from it, so setBuilder must
 * come before the first show. A title given to setAwardDes before creation is held in awardDesStr
 * and applied once initView has found the title view.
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

public class OpenVipOrSeeVideoDialog extends Dialog {
    private Context mContext;
    private Builder mBuilder;
    private TextView title;
    private String awardDesStr;
    private OnClickLisenter onClickLisenter = null;

    public OpenVipOrSeeVideoDialog(Context context) {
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
        View view = View.inflate(mContext, R.layout.dialog_layout_open_vip_or_see_video, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The width is 85% of the screen width, truncated: a 720 px wide screen gives 612.
        params.width = (int) (d.widthPixels * 0.85f);
        window.setAttributes(params);
        title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_watch_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLisenter != null) {
                    onClickLisenter.onSeeVideo();
                }
                // The dialog is dismissed after the callback whether or not a listener is set, so
                // a listener cannot keep it open from this button.
                dismiss();
            }
        });
        findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLisenter != null) {
                    onClickLisenter.onOpenVip();
                }
                dismiss();
            }
        });
        // Applies a title stored before the view existed; setAwardDes now passes its null check
        // because title was just assigned.
        setAwardDes(awardDesStr);
    }

    private void initEvent() {
        // When cancelAble is true, the back key and outside taps dismiss the dialog without
        // calling either listener method.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
    }

    /**
     * title stays null until initView runs, so the null check decides whether the string is shown
     * now or only cached.
     */
    public void setAwardDes(String des) {
        this.awardDesStr = des;
        if (title == null) {
            return;
        }
        title.setText(des);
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

        public OpenVipOrSeeVideoDialog create() {
            OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }

    public interface OnClickLisenter {
        void onSeeVideo();
        void onOpenVip();
    }
}
