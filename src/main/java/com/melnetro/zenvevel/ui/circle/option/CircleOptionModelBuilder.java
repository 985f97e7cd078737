/*
 * Declares chainable setters for one option row: its index, the shared click subject, and text,
 * color and background resource ids, plus Epoxy's bind, unbind, visibility, layout, span and id
 * options. Each setter returns the builder, so calls can be chained.
 */
package com.melnetro.zenvevel.ui.circle.option;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.subjects.PublishSubject;

public interface CircleOptionModelBuilder {

    /**
     * This index is the value emitted on click and names the row's slot in the label array.
     */
    CircleOptionModelBuilder index(int index);

    /**
     * The adapter hands every row the same subject, so a single subscriber sees taps from all
     * rows.
     */
    CircleOptionModelBuilder mIntegerPublishSubject(PublishSubject<Integer> rxPublishSubject);

    CircleOptionModelBuilder txtRes(int txtRes);

    CircleOptionModelBuilder colorRes(int colorRes);

    CircleOptionModelBuilder bgRes(int bgRes);

    CircleOptionModelBuilder onBind(OnModelBoundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onUnbind(OnModelUnboundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder layout(int layoutRes);

    CircleOptionModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * These overloads build the model's id from numbers, strings or a mix of both.
     */
    CircleOptionModelBuilder id(Number... ids);

    CircleOptionModelBuilder id(long id);

    CircleOptionModelBuilder id(CharSequence key);

    CircleOptionModelBuilder id(long id1, long id2);

    CircleOptionModelBuilder id(CharSequence key, long id1);

    @SuppressWarnings("all")
    CircleOptionModelBuilder id(CharSequence key, CharSequence... otherKeys);
}
