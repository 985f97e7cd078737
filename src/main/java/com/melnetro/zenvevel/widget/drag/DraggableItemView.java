/*
 * Displays one album slot as a FrameLayout that stacks a centre-cropped image, a centred add mark
 * and a delete mark in the top end corner. setAvatarInfo switches between the empty and filled
 * looks, showing exactly one of the two marks, and loads the picture through GlideApp. The grid
 * that owns the slot assigns its fixed index and its delete handler.
 */
package com.melnetro.zenvevel.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.image.GlideApp;

/** One slot of the album grid: empty (a "+"), or a picture/video with a delete mark. */
public class DraggableItemView extends FrameLayout {
    private final ImageView mImage;
    private final TextView mDelete;
    private final TextView mAdd;
    private AvatarInfo mAvatarInfo;
    /**
     * DraggableSquareView sets this slot position once, when it creates the slots; the index stays
     * with the slot while the media inside moves between slots.
     */
    private int mIndex;

    public DraggableItemView(Context context) {
        this(context, null);
    }

    public DraggableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEFEFEF);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdd = new TextView(context);
        mAdd.setText("+");
        mAdd.setTextSize(28);
        addView(mAdd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDelete = new TextView(context);
        mDelete.setId(R.id.drag_item_delete);
        mDelete.setText("×");
        mDelete.setTextSize(18);
        addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Starts every slot in the empty state, so the add mark shows and the delete mark is
        // hidden.
        setAvatarInfo(null);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public AvatarInfo getAvatarInfo() {
        return mAvatarInfo;
    }

    public boolean isEmpty() {
        return mAvatarInfo == null;
    }

    public void setAvatarInfo(AvatarInfo info) {
        mAvatarInfo = info;
        boolean empty = info == null;
        mAdd.setVisibility(empty ? VISIBLE : GONE);
        mDelete.setVisibility(empty ? GONE : VISIBLE);
        if (empty) {
            // Clearing the drawable keeps an emptied slot from still showing the media it held
            // before.
            mImage.setImageDrawable(null);
        } else {
            // With photoType 3 the thumbnail field is loaded instead of photoUrl;
            // DraggableSquareView.addItem sets that type when a video cover is given.
            String picture = info.photoType == 3 ? info.thumbnail : info.photoUrl;
            GlideApp.with(mImage).load(picture).placeholder(R.mipmap.myself_emotion_placeholder).into(mImage);
        }
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        mDelete.setOnClickListener(listener);
    }
}
