/*
 * Builds its whole view in code instead of from a layout: a vertical column with the avatar, the
 * question text and the sure and cancel buttons, sized from the screen density and width.
 * setAwardDes and setHeadPortait fill in the text and the avatar after create. The sure button
 * closes the dialog and then runs the listener; cancel only closes it.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * Asks whether to remove a fan: their avatar, a question and sure / cancel.
 */
public class DeleteFansDialog extends Dialog {

    public interface OnClickLisenter {
        void onSureBtnClick();
    }

    private final ImageView mHead;
    private final TextView mDes;
    private OnClickLisenter mListener;

    private DeleteFansDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp in pixels, also reused for the avatar size: at density 2.0, pad is 32 px and the
        // avatar is 128 px square.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mHead = new ImageView(context);
        root.addView(mHead, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        mDes = new TextView(context);
        mDes.setGravity(Gravity.CENTER);
        root.addView(mDes);
        Button sure = new Button(context);
        // Gets an id from the app's resources, so the sure button can be found by id.
        sure.setId(R.id.dialog_sure);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSureBtnClick();
            }
        });
        root.addView(sure);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        // 85% of the screen width by content height; on a 1080-pixel-wide screen the dialog is 918
        // px wide.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickLisenter(OnClickLisenter listener) {
        mListener = listener;
    }

    public void setAwardDes(String des) {
        mDes.setText(des);
    }

    public void setHeadPortait(String url) {
        GlideApp.with(getContext()).load(url).circleCrop().into(mHead);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public DeleteFansDialog create() {
            DeleteFansDialog dialog = new DeleteFansDialog(mContext);
            // Only back-press cancelling is set; outside touch keeps the Dialog default.
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
