/*
 * Draws one option row: bind sets the TextView's color, text and background from the resource ids
 * held in its fields, and a click pushes the row's index into the subject shared by all rows of
 * the adapter.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.widget.BaseEpoxyHolder;

import io.reactivex.subjects.PublishSubject;

public abstract class CircleOptionModel extends EpoxyModelWithHolder<CircleOptionModel.ViewHolder> {
    int index;
    PublishSubject<Integer> mIntegerPublishSubject;
    int txtRes;
    int colorRes;
    int bgRes;

    @Override
    public void bind(ViewHolder holder) {
        super.bind(holder);
        holder.mTxt.setTextColor(ContextCompat.getColor(MyApp.getInstance(), colorRes));
        holder.mTxt.setText(txtRes);
        holder.mTxt.setBackgroundResource(bgRes);
        // The value emitted is the index field, the row's slot in the adapter's label array, not
        // its place on screen.
        holder.mTxt.setOnClickListener(v -> {
            mIntegerPublishSubject.onNext(index);
        });
    }

    static class ViewHolder extends BaseEpoxyHolder {
        @BindView(R.id.txt)
        TextView mTxt;

    }
}
