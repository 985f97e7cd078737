/*
 * Shows a server-sent image code and reads what the user types. The Builder gathers the title,
 * image bytes, cancel setting and two callbacks. The dialog builds its views in onCreate and then
 * renders the bytes through setBytes, which can also be called later to swap in a new image and
 * clear the input. Confirm passes trimmed, non-empty text to the positive callback without
 * dismissing. Tapping the image clears the input and calls the refresh callback.
 */
package com.melnetro.zenvevel.widget.verify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Asks for the characters of a graphic code sent by the server (PNG/JPEG bytes). Confirm hands
 * the typed text to the positive listener and leaves the dialog open (the caller dismisses it once
 * the server accepts the code); tapping the image asks for a new one.
 */
public class VerifyCodeDialog extends Dialog {

    private final Builder mBuilder;
    private ImageView mImageCode;
    private EditText mEditInput;

    private VerifyCodeDialog(Builder builder) {
        super(builder.context, R.style.dialogTransparent);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_verify_code, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is 85% of the screen width, for example 918 px on a screen 1080 px wide.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(params);
        }
        // One flag governs both Back and taps outside. It defaults to false, so the dialog stays
        // up unless the builder enables it.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);

        TextView title = contentView.findViewById(R.id.verify_code_title);
        mImageCode = contentView.findViewById(R.id.verify_code_image);
        mEditInput = contentView.findViewById(R.id.verify_code_input);
        if (!TextUtils.isEmpty(mBuilder.title)) {
            title.setText(mBuilder.title);
        }
        // The builder's bytes are drawn only now, because setBytes leaves the view alone until
        // onCreate has found it.
        setBytes(mBuilder.bytes);
        mImageCode.setOnClickListener(v -> {
            // The old entry belongs to the old image, so it is cleared before a new one is
            // requested.
            mEditInput.setText("");
            if (mBuilder.refreshClick != null) mBuilder.refreshClick.onRefreshClick();
        });
        contentView.findViewById(R.id.verify_code_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.verify_code_confirm).setOnClickListener(v -> {
            String input = mEditInput.getText().toString().trim();
            // Blank or whitespace-only input does nothing, so the callback only ever receives
            // trimmed, non-empty text.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            if (mBuilder.positiveClick != null) mBuilder.positiveClick.onPositiveClickListener(input);
        });
    }

    /**
     * Shows a new graphic code; null or undecodable bytes leave the image empty.
     */
    public void setBytes(byte[] bytes) {
        // The bytes are stored even before the views exist, so bytes set before the dialog is
        // shown are picked up by onCreate.
        mBuilder.bytes = bytes;
        if (mImageCode == null) {
            return;
        }
        // decodeByteArray returns null for data it can't read, which clears the image rather than
        // keeping the previous one.
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        mImageCode.setImageBitmap(bitmap);
        if (mEditInput != null) {
            mEditInput.setText("");
        }
    }

    public interface OnPositiveClickListener {
        void onPositiveClickListener(String graphicCode);
    }

    public interface OnRefreshClick {
        void onRefreshClick();
    }

    /**
     * Collects the settings for one dialog. create hands this builder itself to the dialog, which
     * keeps reading from it and writes new bytes back into it.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelAble;
        private String title;
        private byte[] bytes;
        private OnPositiveClickListener positiveClick;
        private OnRefreshClick refreshClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setPositiveClick(OnPositiveClickListener listener) {
            this.positiveClick = listener;
            return this;
        }

        public Builder setRefreshClick(OnRefreshClick listener) {
            this.refreshClick = listener;
            return this;
        }

        public VerifyCodeDialog create() {
            return new VerifyCodeDialog(this);
        }
    }
}
