package com.melnetro.zenvevel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jess.arms.utils.MmkvUtils;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;

/**
 * The community convention, shown once: type 0 on the moments tab (remembered as "push"), type 2
 * in a video call (remembered as "video"). Only the button closes it, and closing marks it as
 * read so it does not come back.
 */
public class ConventionDialog {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_VIDEO = 2;

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private int mType = TYPE_CIRCLE;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_convention);
            setCancelable(false);
            findViewById(R.id.convention_ok).setOnClickListener(v -> {
                markRead();
                dismiss();
            });
        }

        public Builder setDialogType(int type) {
            mType = type;
            return this;
        }

        public Builder setContentString(String content) {
            if (!TextUtils.isEmpty(content)) {
                TextView text = findViewById(R.id.convention_content);
                text.setText(content);
            }
            return this;
        }

        private void markRead() {
            if (mType == TYPE_VIDEO) {
                MmkvUtils.encode("video", true);
            } else {
                SpUtils.putBoolean(getContext(), "push", true);
            }
        }
    }
}
