/*
 * Shows album media in a grid with a selection overlay. The selected state lives on each MediaInfo
 * itself, so it moves with the item when the list changes. Every tap goes out as an adapter
 * position on mPublishSubject for the screen to handle. getRemoveIDs and getWithoutIDs build the
 * two kinds of delete list, and removeIDs and removeWithOutIDs apply a finished delete to the
 * local list. mNeedSelectAll is only stored and read back; the adapter never acts on it.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The album grid. A tap emits the cell's position; in select mode it also toggles the cell. The
 * add cell (type 4) is never selected. When the album has more than is loaded ("need select all"),
 * select-all deletes everything but the unselected cells the user can see.
 */
public class MyMediaAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    /**
     * Cells of this type show the add icon and are skipped by every selection and delete method;
     * type 3 cells get the video badge in convert.
     */
    public static final int TYPE_ADD = 4;

    /**
     * A PublishSubject delivers only to observers subscribed at the time, so taps made before the
     * screen subscribes are lost.
     */
    private final PublishSubject<Integer> mPublishSubject = PublishSubject.create();
    private boolean mInSelect;
    private boolean mNeedSelectAll;

    public MyMediaAdapter() {
        super(R.layout.item_my_media, new ArrayList<>());
    }

    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }

    public boolean isInSelect() {
        return mInSelect;
    }

    /**
     * Leaving select mode clears every selection.
     */
    public void setInSelect(boolean inSelect) {
        mInSelect = inSelect;
        if (!inSelect) {
            for (MediaInfo info : getData()) {
                info.selected = false;
            }
        }
        // A full refresh is needed because every visible cell must show or hide its check overlay.
        notifyDataSetChanged();
    }

    public boolean isNeedSelectAll() {
        return mNeedSelectAll;
    }

    public void setNeedSelectAll(boolean needSelectAll) {
        mNeedSelectAll = needSelectAll;
    }

    /**
     * Ignores the add cell and is false when there is no media at all. For example, [add] gives
     * false, [A selected, add] gives true, and [A selected, B unselected] gives false.
     */
    public boolean isSelectAll() {
        boolean any = false;
        for (MediaInfo info : getData()) {
            if (info.type == TYPE_ADD) continue;
            any = true;
            if (!info.selected) return false;
        }
        return any;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        ImageView image = helper.getView(R.id.iv_media);
        boolean add = item.type == TYPE_ADD;
        if (add) {
            image.setImageResource(R.mipmap.ic_media_add);
        } else {
            // Thumbnail order: localThumbnail first, then thumbnail, and url only when both are
            // null.
            String thumbnail = item.localThumbnail != null ? item.localThumbnail : item.thumbnail;
            GlideApp.with(mContext).load(ImageUtils.getLoadUrl(thumbnail != null ? thumbnail : item.url)).centerCrop().into(image);
        }
        helper.setGone(R.id.iv_media_video, !add && item.type == 3);
        helper.setGone(R.id.iv_media_select, mInSelect && !add);
        helper.getView(R.id.iv_media_select).setSelected(item.selected);
        helper.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, because rows shift after
            // removals; a negative position means the row is no longer in the adapter, so the tap
            // is dropped.
            int position = helper.getAdapterPosition();
            if (position < 0) return;
            // In select mode a media cell toggles its own flag and only that cell is redrawn. The
            // position is still emitted afterwards, so the screen sees the new state; tapping the
            // add cell emits without toggling.
            if (mInSelect && !add) {
                item.selected = !item.selected;
                notifyItemChanged(position);
            }
            mPublishSubject.onNext(position);
        });
    }

    /**
     * A media is identified by its id together with its dynamic id; contains matches on both.
     */
    private static DeleteMediaInfo idOf(MediaInfo info) {
        return new DeleteMediaInfo(info.id, info.dynamicId);
    }

    /**
     * The selected media.
     */
    public List<DeleteMediaInfo> getRemoveIDs() {
        List<DeleteMediaInfo> ids = new ArrayList<>();
        for (MediaInfo info : getData()) {
            if (info.type != TYPE_ADD && info.selected) ids.add(idOf(info));
        }
        return ids;
    }

    /**
     * The media left unselected (kept when select-all deletes the rest).
     */
    public List<DeleteMediaInfo> getWithoutIDs() {
        List<DeleteMediaInfo> ids = new ArrayList<>();
        for (MediaInfo info : getData()) {
            if (info.type != TYPE_ADD && !info.selected) ids.add(idOf(info));
        }
        return ids;
    }

    private static boolean contains(List<DeleteMediaInfo> ids, MediaInfo info) {
        for (DeleteMediaInfo id : ids) {
            // Only an entry whose mediaID and dynamicID both compare == to the cell's id and
            // dynamicId counts as a match.
            if (id.mediaID == info.id && id.dynamicID == info.dynamicId) return true;
        }
        return false;
    }

    /**
     * Drops the deleted media.
     */
    public void removeIDs(List<DeleteMediaInfo> ids) {
        // Removes through the iterator, straight from the adapter's backing list, to avoid
        // ConcurrentModificationException while looping.
        Iterator<MediaInfo> iterator = getData().iterator();
        while (iterator.hasNext()) {
            MediaInfo info = iterator.next();
            if (info.type != TYPE_ADD && contains(ids, info)) iterator.remove();
        }
        // The removed cells can be scattered through the list, so the whole list is refreshed
        // rather than single positions.
        notifyDataSetChanged();
    }

    /**
     * Keeps only these media (and the add cell).
     */
    public void removeWithOutIDs(List<DeleteMediaInfo> ids) {
        Iterator<MediaInfo> iterator = getData().iterator();
        while (iterator.hasNext()) {
            MediaInfo info = iterator.next();
            // The add cell survives even though it is never in ids. For example, [A, B, add] with
            // ids [B] becomes [B, add].
            if (info.type != TYPE_ADD && !contains(ids, info)) iterator.remove();
        }
        notifyDataSetChanged();
    }
}
