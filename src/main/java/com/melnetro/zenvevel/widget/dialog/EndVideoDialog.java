/*
 * The Builder holds the call's outcome. create picks the title by video or audio, then shows
 * either the cancelled line alone or the formatted talk time with the diamond count, and the OK
 * button closes the dialog. formatDuration turns seconds into the clock text used for the talk
 * time.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnetro.zenvevel.R;

import java.util.Locale;

/**
 * Summary shown to the anchor when a call ends: how long it lasted and the diamonds it earned, or
 * that it was never answered.
 */
public class EndVideoDialog extends Dialog {

    private EndVideoDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /** Seconds as h:mm:ss, or mm:ss under an hour. */
    static String formatDuration(long seconds) {
        // Negative input is clamped, so -5 shows as 00:00.
        long s = Math.max(0, seconds);
        // 3725 seconds gives 3725/3600 = 1 hour, (3725 % 3600)/60 = 2 minutes and 5 seconds, so
        // the result is 1:02:05.
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
        }
        // Under an hour the minutes stay below 60: 125 seconds gives 02:05.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static class Builder {
        private final Context mContext;
        private long mDuration;
        /**
         * False by default, so the talk time and diamonds show unless setType(true) is called.
         */
        private boolean mIsCalling;
        private boolean mIsVideo = true;
        private int mBlueDiamond;

        public Builder(Context context) {
            mContext = context;
        }

        /** @param seconds talk time of the call */
        public Builder setDuration(long seconds) {
            mDuration = seconds;
            return this;
        }

        /** @param isCalling true when the call ended while still ringing */
        public Builder setType(boolean isCalling) {
            mIsCalling = isCalling;
            return this;
        }

        public Builder setVideoOrAudio(boolean isVideo) {
            mIsVideo = isVideo;
            return this;
        }

        public Builder setBlueDiamond(int diamond) {
            mBlueDiamond = diamond;
            return this;
        }

        public EndVideoDialog create() {
            final EndVideoDialog dialog = new EndVideoDialog(mContext);
            View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_end_video, null);
            TextView title = root.findViewById(R.id.end_title);
            TextView duration = root.findViewById(R.id.end_duration);
            TextView diamond = root.findViewById(R.id.end_diamond);
            title.setText(mIsVideo ? R.string.end_video_title : R.string.end_audio_title);
            // A call that ended while still ringing hides the diamond line and shows only the
            // cancelled text; the duration is not used.
            if (mIsCalling) {
                duration.setText(R.string.end_cancelled);
                diamond.setVisibility(View.GONE);
            } else {
                duration.setText(mContext.getString(R.string.end_video_duration, formatDuration(mDuration)));
                diamond.setText(mContext.getString(R.string.end_video_cost, mBlueDiamond));
            }
            root.findViewById(R.id.end_ok).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(root);
            return dialog;
        }
    }
}
