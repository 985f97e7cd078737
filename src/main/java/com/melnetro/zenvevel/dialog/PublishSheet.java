/*
 * Inflates its layout in onCreate, which the platform runs on the first show. setHasImage must
 * therefore be called before that to change the camera label. The window is pinned to the bottom
 * at full width. Both choices go through select, which closes the sheet and then passes 1 or 2 to
 * the listener; cancel only closes it. The from string is only stored for callers to read back.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The bottom sheet that asks where the media to publish comes from: 1 the camera, 2 the album.
 * Once images are picked, the camera only takes photos (a moment holds images or one video).
 */
public class PublishSheet extends Dialog {

    public static final int SELECT_CAMERA = 1;
    public static final int SELECT_ALBUM = 2;

    public interface OnPublishSelectListener {
        void onPublishSelection(int position);
    }

    private final String mFrom;
    private boolean mHasImage;
    private OnPublishSelectListener mOnPublishSelectListener;

    /**
     * @param from who asks (for example "publish")
     */
    public PublishSheet(Context context, String from) {
        super(context);
        mFrom = from;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setHasImage(boolean hasImage) {
        mHasImage = hasImage;
    }

    public void setOnPublishSelectListener(OnPublishSelectListener onPublishSelectListener) {
        mOnPublishSelectListener = onPublishSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = View.inflate(getContext(), R.layout.dialog_publish_sheet, null);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Without these window changes, the dialog would appear centered at its default width.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        TextView camera = content.findViewById(R.id.tv_sheet_camera);
        // Only the label changes; the camera row still reports SELECT_CAMERA.
        camera.setText(mHasImage ? R.string.publish_sheet_take_photo : R.string.publish_sheet_camera);
        camera.setOnClickListener(v -> select(SELECT_CAMERA));
        content.findViewById(R.id.tv_sheet_album).setOnClickListener(v -> select(SELECT_ALBUM));
        content.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(int position) {
        // Dismiss runs before the listener, so the listener already sees the sheet closing.
        dismiss();
        if (mOnPublishSelectListener != null) {
            mOnPublishSelectListener.onPublishSelection(position);
        }
    }
}
