/*
 * The constructor inflates the poster layout and wires both taps; setUrl loads the picture into
 * the poster view. Builder.create applies one cancelable flag to both back-press and outside-touch
 * cancelling. Tapping the poster runs the listener first and then closes the dialog; the close
 * button only closes it.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * The turntable event's poster on the moments tab: tapping the poster opens the event, the close
 * button closes the poster.
 */
public class CircleShuangjiDialog extends Dialog {

    public interface OnClickLisenter {
        void onClick();
    }

    private final ImageView mImage;
    /**
     * Optional; with none set, tapping the poster just closes it.
     */
    private OnClickLisenter mOnClickLisenter;

    public CircleShuangjiDialog(Context context) {
        super(context, R.style.dialogTransparent);
        View content = View.inflate(context, R.layout.dialog_poster, null);
        setContentView(content);
        mImage = content.findViewById(R.id.iv_poster);
        mImage.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still showing.
            if (mOnClickLisenter != null) mOnClickLisenter.onClick();
            dismiss();
        });
        content.findViewById(R.id.iv_poster_close).setOnClickListener(v -> dismiss());
    }

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        mOnClickLisenter = onClickLisenter;
    }

    public void setUrl(String url) {
        // the placeholder poster shows while the activity's poster loads, and when it has none
        GlideApp.with(getContext()).load(url).placeholder(R.drawable.poster_placeholder).into(mImage);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setUrl is not called here, so the caller loads the poster after create.
         */
        public CircleShuangjiDialog create() {
            CircleShuangjiDialog dialog = new CircleShuangjiDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
