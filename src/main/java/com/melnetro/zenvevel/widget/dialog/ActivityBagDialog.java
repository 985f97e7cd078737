/*
 * Configures a dialog layout in the Builder constructor: it picks a placeholder by sex, loads the
 * poster and close images with Glide when URLs are given, and wires the two taps. The poster tap
 * calls the optional listener and then dismisses; the close tap only dismisses. setOnClickLisenter
 * may be called after construction, because the listener is read at tap time.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.dialog.BaseDialogFragment;

/**
 * The pop-up of a paid activity pack: its poster (tapping it goes to the purchase) and a close
 * button. Without a poster URL a default picture for the user's sex is shown.
 */
public class ActivityBagDialog {

    public interface OnClickLisenter {
        void onClick();
    }

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private OnClickLisenter mListener;

        public Builder(FragmentActivity activity, boolean isFemale, String popupImage, String closeImage) {
            super(activity);
            setContentView(R.layout.dialog_activity_bag);
            ImageView image = findViewById(R.id.bag_image);
            ImageView close = findViewById(R.id.bag_close);
            // The sex-based picture is both the image shown without a URL and the placeholder
            // while a URL loads.
            int placeholder = isFemale ? R.mipmap.activity_bag_female : R.mipmap.activity_bag_male;
            if (TextUtils.isEmpty(popupImage)) {
                image.setImageResource(placeholder);
            } else {
                Glide.with(activity).load(popupImage).placeholder(placeholder).into(image);
            }
            // Without a close URL, the close button keeps whatever image the layout gives it.
            if (!TextUtils.isEmpty(closeImage)) {
                Glide.with(activity).load(closeImage).placeholder(R.mipmap.ic_close).into(close);
            }
            // The listener runs before dismiss, and the dialog closes even when no listener was
            // set.
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick();
                }
                dismiss();
            });
            close.setOnClickListener(v -> dismiss());
        }

        public Builder setOnClickLisenter(OnClickLisenter listener) {
            mListener = listener;
            return this;
        }
    }
}
