/*
 * Holds the Builder itself rather than copying its fields, and builds the view in onCreate, so the
 * reason text, the cancel flag and both click listeners are read from the Builder when the dialog
 * is first shown. Each button passes the dialog to its listener, which then decides whether to
 * close it; with no listener the click just closes it. getBannedInfo lets a listener read the ban
 * data back from the dialog it receives.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BannedInfo;

/**
 * Tells a banned user why the account is banned. The left button leads to the appeal, the right
 * one closes; both hand the dialog to their listener, which dismisses it.
 */
public class BanTipsDialog extends Dialog {

    /**
     * Shared with the caller's Builder, so settings changed on it after create and before the
     * first show still take effect.
     */
    private final Builder mBuilder;

    private BanTipsDialog(Builder builder) {
        super(builder.context, R.style.dialogTransparent);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_ban_tips, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 85% of the screen width: on a 1080-pixel-wide screen the dialog is 918
            // pixels wide.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(params);
        }
        setCancelable(mBuilder.cancelable);
        setCanceledOnTouchOutside(mBuilder.cancelable);

        TextView reason = contentView.findViewById(R.id.ban_tips_reason);
        BannedInfo info = mBuilder.bannedInfo;
        // A missing BannedInfo or an empty translated reason falls back to the generic
        // permanent-ban text.
        if (info != null && !TextUtils.isEmpty(info.translateReason)) {
            reason.setText(info.translateReason);
        } else {
            reason.setText(R.string.permanently_banned);
        }
        contentView.findViewById(R.id.ban_tips_left).setOnClickListener(v -> {
            // A listener gets the dialog and must dismiss it itself; the click does not close it.
            if (mBuilder.leftClickListener != null) {
                mBuilder.leftClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        contentView.findViewById(R.id.ban_tips_right).setOnClickListener(v -> {
            if (mBuilder.rightClickListener != null) {
                mBuilder.rightClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Returns the same object passed to setBannedInfo, which may be null.
     */
    public BannedInfo getBannedInfo() {
        return mBuilder.bannedInfo;
    }

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private BannedInfo bannedInfo;
        private OnClickListener leftClickListener;
        private OnClickListener rightClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBannedInfo(BannedInfo bannedInfo) {
            this.bannedInfo = bannedInfo;
            return this;
        }

        public Builder setLeftClickListener(OnClickListener listener) {
            this.leftClickListener = listener;
            return this;
        }

        public Builder setRightClickListener(OnClickListener listener) {
            this.rightClickListener = listener;
            return this;
        }

        public BanTipsDialog create() {
            return new BanTipsDialog(this);
        }
    }
}
