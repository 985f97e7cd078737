package com.melnetro.zenvevel.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar album of the edit-profile screen: six square slots in a 3 x 2 grid, filled from the
 * front. Tapping an empty slot asks the screen for a picture or video for it; a filled slot can
 * be deleted (later ones move up); a long press on a filled slot moves it to the front (the first
 * one is the avatar).
 */
public class DraggableSquareView extends ViewGroup {
    public static final int MAX_COUNT = 6;
    private static final int COLUMNS = 3;
    private final List<DraggableItemView> mItems = new ArrayList<>();

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_COUNT; i++) {
            DraggableItemView item = new DraggableItemView(context);
            item.setIndex(i);
            item.setOnClickListener(v -> onItemClick(item));
            item.setOnLongClickListener(v -> moveToFront(item));
            item.setOnDeleteClickListener(v -> {
                if (getContext() instanceof EditPersonalInformationActivity) {
                    ((EditPersonalInformationActivity) getContext()).deleteItem(item);
                } else {
                    onDeleteImage(item);
                }
            });
            mItems.add(item);
            addView(item);
        }
    }

    private void onItemClick(DraggableItemView item) {
        if (item.isEmpty() && getContext() instanceof EditPersonalInformationActivity) {
            // the new media goes to the first empty slot
            ((EditPersonalInformationActivity) getContext()).selectMedia(firstEmpty());
        }
    }

    private boolean moveToFront(DraggableItemView item) {
        if (item.isEmpty() || item.getIndex() == 0) {
            return false;
        }
        List<AvatarInfo> all = getAllMedia();
        AvatarInfo moved = all.remove(item.getIndex());
        all.add(0, moved);
        show(all);
        return true;
    }

    private int firstEmpty() {
        for (DraggableItemView item : mItems) {
            if (item.isEmpty()) {
                return item.getIndex();
            }
        }
        return MAX_COUNT - 1;
    }

    private void show(List<AvatarInfo> infos) {
        for (int i = 0; i < MAX_COUNT; i++) {
            mItems.get(i).setAvatarInfo(i < infos.size() ? infos.get(i) : null);
        }
    }

    /** Fills slot index with info (the album as loaded from the server). */
    public void fillItemImage(List<AvatarInfo> all, AvatarInfo info, int index, boolean isModify) {
        if (index < 0 || index >= MAX_COUNT) {
            return;
        }
        mItems.get(index).setAvatarInfo(info);
    }

    /**
     * Puts uploaded media into slot index (or the first empty one when that is taken). A video
     * has its cover as videoThumb; a picture its thumbnail as imageThumb.
     */
    public void addItem(String url, String videoThumb, String imageThumb, int index) {
        AvatarInfo info = new AvatarInfo(url);
        info.isLocalNewObj = true;
        if (videoThumb != null && !videoThumb.isEmpty()) {
            info.photoType = 3;
            info.thumbnail = videoThumb;
        } else {
            info.photoType = 1;
            info.thumbnail = imageThumb;
        }
        List<AvatarInfo> all = getAllMedia();
        int at = Math.max(0, Math.min(index, all.size()));
        if (all.size() < MAX_COUNT) {
            all.add(info);
        } else if (at < all.size() && index < MAX_COUNT && !mItems.get(index).isEmpty()) {
            all.set(at, info);
        } else {
            all.set(MAX_COUNT - 1, info);
        }
        show(all);
    }

    public void onDeleteImage(DraggableItemView itemView) {
        List<AvatarInfo> all = getAllMedia();
        if (itemView.getIndex() < all.size()) {
            all.remove(itemView.getIndex());
        }
        show(all);
    }

    /** The media in slot order, empty slots left out. */
    public List<AvatarInfo> getAllMedia() {
        List<AvatarInfo> list = new ArrayList<>();
        for (DraggableItemView item : mItems) {
            if (!item.isEmpty()) {
                list.add(item.getAvatarInfo());
            }
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int cell = Math.max(0, (width - gap * (COLUMNS + 1)) / COLUMNS);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (DraggableItemView item : mItems) {
            item.measure(spec, spec);
        }
        int rows = (MAX_COUNT + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows + 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            DraggableItemView item = mItems.get(i);
            int cell = item.getMeasuredWidth();
            int x = gap + (i % COLUMNS) * (cell + gap);
            int y = gap + (i / COLUMNS) * (cell + gap);
            item.layout(x, y, x + cell, y + cell);
        }
    }
}
