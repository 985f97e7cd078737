/*
 * Holds three choice codes and a Builder that sets up a full-width sheet at the bottom from
 * dialog_chat_type, fills in the video price, and wires three choice views plus a cancel view. A
 * choice dismisses the sheet and then reports its code to the listener; cancel only dismisses.
 */
package com.melnetro.zenvevel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Bottom sheet to pick how to chat with someone: voice, video (with its price) or text. The pick
 * is reported with the same codes ChatTypeOptionActivity returns as its result.
 */
public class ChatTypeOptionDialog {
    /**
     * Keep these values unchanged, since the class comment ties them to the activity's result
     * codes.
     */
    public static final int TYPE_AUDIO = 111;
    public static final int TYPE_VIDEO = 112;
    public static final int TYPE_WORLD = 113;

    public interface OnClickListener {
        void onClick(int type);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private OnClickListener mListener;

        public Builder(Context context, String videoPrice) {
            super(context);
            setContentView(R.layout.dialog_chat_type);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);
            // findViewById works before the dialog exists because it searches the content view set
            // at the start of this constructor.
            TextView price = findViewById(R.id.chat_type_video_price);
            price.setText(videoPrice);
            findViewById(R.id.chat_type_audio).setOnClickListener(v -> pick(TYPE_AUDIO));
            findViewById(R.id.chat_type_video).setOnClickListener(v -> pick(TYPE_VIDEO));
            findViewById(R.id.chat_type_text).setOnClickListener(v -> pick(TYPE_WORLD));
            findViewById(R.id.chat_type_cancel).setOnClickListener(v -> dismiss());
        }

        private void pick(int type) {
            // Before create() the dismiss does nothing; with no listener set, a pick only
            // dismisses.
            dismiss();
            if (mListener != null) {
                mListener.onClick(type);
            }
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }
}
