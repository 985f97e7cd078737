/*
 * Binds each ChatImageInfo to a drag-enabled photo view and loads the picture through Glide,
 * hiding the layout's loading and placeholder views. Taps go out on one shared subject as adapter
 * positions. The exit listener passed in is attached to every page, so the host subscribes to
 * getPublishSubject and supplies the exit callback.
 */
package com.melnetro.zenvevel.ui.chat.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.ChatImageInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.DragPhotoView;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The pages of the custom emotion viewer: each emotion full size; a tap reports its position
 * (the viewer closes), dragging it away exits.
 */
public class ChatEmotionImageAdapter extends BaseQuickAdapter<ChatImageInfo, BaseViewHolder> {
    /**
     * A PublishSubject delivers only the taps made after a subscriber attaches; taps made earlier
     * are lost.
     */
    private final PublishSubject<Integer> mPublishSubject = PublishSubject.create();
    private final DragPhotoView.OnExitListener mOnExitListener;

    public ChatEmotionImageAdapter(Context context, List<ChatImageInfo> data, DragPhotoView.OnExitListener onExitListener) {
        super(R.layout.item_chat_image, data);
        mOnExitListener = onExitListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatImageInfo item) {
        DragPhotoView image = helper.getView(R.id.image_normal);
        ImageView loading = helper.getView(R.id.iv_loading);
        // Holders are recycled, so the placeholder and loading views are reset on every bind
        // rather than assumed to be hidden.
        helper.getView(R.id.ll_image_removed_placeholder_container).setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setOnExitListener(mOnExitListener);
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after items move; it can be -1 once the holder is no longer bound.
        image.setOnClickListener(v -> mPublishSubject.onNext(helper.getAdapterPosition()));
        GlideApp.with(image.getContext()).load(ImageUtils.getLoadUrl(item.url)).into(image);
    }

    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }
}
