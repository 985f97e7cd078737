/*
 * The constructor inflates the poster layout, starts loading the picture from the given URL and
 * wires both taps, so the URL must be set on the Builder before create. Both taps close the dialog
 * first and then notify the listener; the close tap passes the content view's height in pixels.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * The festival event's poster: tapping it opens the event; closing it tells how tall the poster
 * was, so the event's floating button can take its place.
 */
public class SpringFestivalDialog extends Dialog {

    public interface OnClickLisenter {
        void onClick();

        void onClose(int contentHeight);
    }

    private final View mContent;
    private OnClickLisenter mOnClickLisenter;

    public SpringFestivalDialog(Context context, String imgUrl) {
        super(context, R.style.dialogTransparent);
        mContent = View.inflate(context, R.layout.dialog_poster, null);
        setContentView(mContent);
        ImageView image = mContent.findViewById(R.id.iv_poster);
        // Loading begins at construction; calling setImgUrl after create has no effect on this
        // dialog.
        GlideApp.with(context).load(imgUrl).into(image);
        image.setOnClickListener(v -> {
            dismiss();
            if (mOnClickLisenter != null) mOnClickLisenter.onClick();
        });
        mContent.findViewById(R.id.iv_poster_close).setOnClickListener(v -> {
            // Read before dismiss, while the content is still laid out; it is the height of the
            // whole poster layout, close button included.
            int height = mContent.getHeight();
            dismiss();
            if (mOnClickLisenter != null) mOnClickLisenter.onClose(height);
        });
    }

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        mOnClickLisenter = onClickLisenter;
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private String imgUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public SpringFestivalDialog create() {
            SpringFestivalDialog dialog = new SpringFestivalDialog(context, imgUrl);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
