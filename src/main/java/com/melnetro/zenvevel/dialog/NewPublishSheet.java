/*
 * Builds the options again on each call to show, keeping two parallel lists: the labels shown and
 * the type codes they stand for. The platform list dialog reports the index of the tapped row,
 * which is mapped back through the type list. So the listener gets 1, 2 or 3 whichever rows were
 * included. setHasImage and the listener must be set before show, which reads them.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.melnetro.zenvevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks where a new picture or video comes from: 1 take a photo, 2 pick from the album, 3 record a
 * video. While media with an image is being edited (hasImage) only pictures are offered.
 */
public class NewPublishSheet {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_VIDEO = 3;

    public interface OnPublishSelectListener {
        void onPublishSelect(int type);
    }

    private final Activity mActivity;
    private final String mTag;
    private boolean mHasImage;
    private OnPublishSelectListener mListener;

    public NewPublishSheet(Activity activity, String tag) {
        mActivity = activity;
        mTag = tag;
    }

    public void setHasImage(boolean hasImage) {
        mHasImage = hasImage;
    }

    public void setOnPublishSelectListener(OnPublishSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        // Final so the click lambda can read it. Its order must match labels row for row.
        final List<Integer> types = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        types.add(TYPE_CAMERA);
        labels.add(mActivity.getString(R.string.publish_camera));
        types.add(TYPE_ALBUM);
        labels.add(mActivity.getString(R.string.publish_album));
        // Without an image there are three rows, and a tap on row 2 maps to TYPE_VIDEO (3); with
        // an image, rows 0 and 1 give 1 and 2.
        if (!mHasImage) {
            types.add(TYPE_VIDEO);
            labels.add(mActivity.getString(R.string.publish_video));
        }
        new AlertDialog.Builder(mActivity)
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    d.dismiss();
                    if (mListener != null) {
                        mListener.onPublishSelect(types.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss())
                .show();
    }
}
