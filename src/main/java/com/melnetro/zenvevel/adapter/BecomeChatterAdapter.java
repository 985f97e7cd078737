/*
 * Builds each row in code rather than from a layout: a vertical LinearLayout with a title and then
 * either an image or a text view, chosen by the bean's type. Because the view type is the bean's
 * type, every holder made for TYPE_IMAGE has an image and all others have a text view, and binding
 * checks which one is present. The caller's list is used as given, so the caller must notify the
 * adapter after changing it.
 */
package com.melnetro.zenvevel.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.data.BecomeChatterBean;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

/** The steps of becoming a chatter: text steps (title and text) and pictures with a caption. */
public class BecomeChatterAdapter extends RecyclerView.Adapter<BecomeChatterAdapter.Holder> {
    /**
     * Held by reference, not copied.
     */
    private final List<BecomeChatterBean> mData;

    public BecomeChatterAdapter(List<BecomeChatterBean> data) {
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_IMAGE gets the text layout.
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp in pixels, e.g. 36px at density 3.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(16);
        row.addView(title);
        // Exactly one of these two views is set for each holder.
        ImageView image = null;
        TextView content = null;
        if (viewType == BecomeChatterBean.TYPE_IMAGE) {
            image = new ImageView(parent.getContext());
            // With wrap-content height, adjustViewBounds keeps the picture's aspect ratio at full
            // width.
            image.setAdjustViewBounds(true);
            row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            content = new TextView(parent.getContext());
            row.addView(content);
        }
        return new Holder(row, title, content, image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BecomeChatterBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        if (holder.image != null) {
            // For image rows the bean's content is the picture source that Glide loads.
            GlideApp.with(holder.image).load(bean.getContent()).into(holder.image);
        } else if (holder.content != null) {
            holder.content.setText(bean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the views made in onCreateViewHolder so binding needs no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final ImageView image;

        Holder(LinearLayout itemView, TextView title, TextView content, ImageView image) {
            super(itemView);
            this.title = title;
            this.content = content;
            this.image = image;
        }
    }
}
