/*
 * Runs a slider puzzle from three base64 images and a vertical offset. load decodes the images,
 * shows the shaded background and places the piece. Every SeekBar change and every layout change
 * of the background moves the piece again, scaled from image pixels to view pixels. Releasing the
 * bar sets a checking flag that blocks further sends and refreshes until succeed, fail or a new
 * puzzle clears it. succeed dismisses the dialog after 600 ms, while fail only resets the slider.
 */
package com.melnetro.zenvevel.widget.verify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.ImageVerifyInfo;

/**
 * Slider captcha: the server's background with a hole (shade image) and the missing piece
 * (cut-out image) at height y. The user drags the piece along; on release the piece's x, in the
 * background image's own pixels, goes to the drag listener, which asks the server. succeed()
 * shows the whole picture and closes; fail() puts the piece back.
 */
public class VerifyImageDialog extends Dialog {

    public interface OnRefreshClick {
        void onRefreshClick();
    }

    public interface OnDragListener {
        void onDrag(float length);
    }

    private final ImageView mBg;
    private final ImageView mPiece;
    private final SeekBar mSeek;
    private final TextView mStatus;
    private OnRefreshClick mRefreshClick;
    private OnDragListener mDragListener;
    private Bitmap mShade;
    private Bitmap mCutout;
    private Bitmap mOrigin;
    private float mY;
    private boolean mChecking;

    private VerifyImageDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_verify_image, null);
        mBg = root.findViewById(R.id.verify_bg);
        mPiece = root.findViewById(R.id.verify_piece);
        mSeek = root.findViewById(R.id.verify_seek);
        mStatus = root.findViewById(R.id.verify_status);
        root.findViewById(R.id.verify_refresh).setOnClickListener(v -> {
            // Refresh is ignored while a check is pending, so a new puzzle can't replace the one
            // whose answer is being checked.
            if (mRefreshClick != null && !mChecking) {
                mRefreshClick.onRefreshClick();
            }
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and for setProgress calls alike, so resetting the
                // progress also moves the piece back.
                placePiece();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStatus.setText("");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without a decoded background there is no x to report. The checking flag makes
                // one release produce one request until a result arrives.
                if (mDragListener != null && mShade != null && !mChecking) {
                    mChecking = true;
                    mDragListener.onDrag(pieceX());
                }
            }
        });
        // The scale depends on the background view's width, which is 0 until laid out, so the
        // piece is placed again whenever that view gets its size.
        mBg.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placePiece());
        setContentView(root);
    }

    /** Decodes a base64 image (with or without a data: prefix). */
    static Bitmap decode(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        String data = image;
        // Everything up to and including the marker is dropped, such as a data:image/png;base64,
        // header. Text without the marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private float scale() {
        // This is the ratio of view width to image width. For example, a 310 px wide image shown
        // 620 px wide gives 2. Before layout, or without an image, it is 1.
        return mShade == null || mBg.getWidth() == 0 ? 1f : mBg.getWidth() / (float) mShade.getWidth();
    }

    /** The piece's left edge, in pixels of the background image. */
    float pieceX() {
        if (mShade == null) {
            return 0;
        }
        // The piece can travel the background width minus its own width. For example, widths 310
        // and 50 leave 260, and progress 50 of max 100 gives x = 130.
        int room = mShade.getWidth() - (mCutout == null ? 0 : mCutout.getWidth());
        return Math.max(0, room) * mSeek.getProgress() / (float) mSeek.getMax();
    }

    private void placePiece() {
        if (mCutout == null) {
            return;
        }
        float scale = scale();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPiece.getLayoutParams();
        int w = Math.round(mCutout.getWidth() * scale);
        int h = Math.round(mCutout.getHeight() * scale);
        // Layout params are set only when the size changes, since setLayoutParams requests a new
        // layout pass.
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            mPiece.setLayoutParams(lp);
        }
        // Offsets are kept in image pixels and multiplied by the scale to land in view pixels.
        mPiece.setTranslationX(pieceX() * scale);
        mPiece.setTranslationY(mY * scale);
    }

    private void load(String shade, String cutout, String origin, float y) {
        mShade = decode(shade);
        mCutout = decode(cutout);
        mOrigin = decode(origin);
        mY = y;
        // A new puzzle ends any pending check, so the slider can be released and sent again.
        mChecking = false;
        mBg.setImageBitmap(mShade);
        mPiece.setImageBitmap(mCutout);
        mPiece.setVisibility(View.VISIBLE);
        mSeek.setEnabled(true);
        mSeek.setProgress(0);
        placePiece();
    }

    private static float parseY(Object y) {
        try {
            // String.valueOf turns null into the text "null", which fails to parse. So a missing
            // or non-numeric y places the piece at the top, at 0.
            return Float.parseFloat(String.valueOf(y));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new puzzle after the refresh button. */
    public void refresh(ImageVerifyInfo info) {
        setRefreshInfo(info);
    }

    /** A new puzzle, e.g. the one a failed check sent back. */
    public void setRefreshInfo(ImageVerifyInfo info) {
        if (info == null) {
            return;
        }
        load(info.shadeImage, info.cutoutImage, info.originImage, parseY(info.y));
        mStatus.setText("");
    }

    public void succeed() {
        mChecking = false;
        // The slider is locked so no further answer can be sent during the 600 ms before
        // dismissal.
        mSeek.setEnabled(false);
        if (mOrigin != null) {
            mBg.setImageBitmap(mOrigin);
            // The piece is hidden only when the full image exists to replace the shaded one.
            // Otherwise the shaded image and the piece stay as they are.
            mPiece.setVisibility(View.GONE);
        }
        mStatus.setText(R.string.verify_ok);
        mStatus.postDelayed(this::dismiss, 600);
    }

    public void fail() {
        mChecking = false;
        // When the progress was not already 0, this fires onProgressChanged, which moves the piece
        // back to the left edge.
        mSeek.setProgress(0);
        mStatus.setText(R.string.verify_fail);
    }

    public static class Builder {
        private final Context mContext;
        private String mCutOut;
        private String mOrigin;
        private String mShade;
        private float mY;
        private boolean mCancelable = true;
        private OnRefreshClick mRefreshClick;
        private OnDragListener mDragListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCutOutImage(String image) {
            mCutOut = image;
            return this;
        }

        public Builder setOriginImage(String image) {
            mOrigin = image;
            return this;
        }

        public Builder setShadeImage(String image) {
            mShade = image;
            return this;
        }

        public Builder setY(float y) {
            mY = y;
            return this;
        }

        public Builder setCancelAble(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setRefreshClick(OnRefreshClick refreshClick) {
            mRefreshClick = refreshClick;
            return this;
        }

        public Builder setDragListener(OnDragListener dragListener) {
            mDragListener = dragListener;
            return this;
        }

        public VerifyImageDialog create() {
            // The dialog's constructor inflates the views, so load can run here before the dialog
            // is shown.
            VerifyImageDialog dialog = new VerifyImageDialog(mContext);
            dialog.mRefreshClick = mRefreshClick;
            dialog.mDragListener = mDragListener;
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            // The Builder's y is passed as a float, unlike refresh, which parses it from the info
            // object.
            dialog.load(mShade, mCutOut, mOrigin, mY);
            return dialog;
        }
    }
}
