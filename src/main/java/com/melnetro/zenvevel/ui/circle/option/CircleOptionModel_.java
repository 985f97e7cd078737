/*
 * Adds Epoxy's change tracking, lifecycle listeners and chainable setters to CircleOptionModel so
 * it can be built fluently and placed in an Epoxy adapter or controller. Every setter calls
 * onMutation before writing a field, and addTo records the model's state when it joins a
 * controller. The bind hooks later compare against that record, so a change made after adding, or
 * during binding, is reported. The four optional listeners are stored here and called around the
 * base class's unbind and visibility callbacks. equals and hashCode decide which state counts as a
 * change.
 */
package com.melnetro.zenvevel.ui.circle.option;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melnetro.zenvevel.R;

import io.reactivex.subjects.PublishSubject;

public class CircleOptionModel_ extends CircleOptionModel implements GeneratedModel<CircleOptionModel.ViewHolder>, CircleOptionModelBuilder {
  /**
   * Optional callbacks, null until set; equals and hashCode only look at whether each one is set,
   * never at which instance it is.
   */
  private OnModelBoundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the normal add so Epoxy notes the state at this point, which later hooks compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CircleOptionModel.ViewHolder object, final int position
      ) {
    // Checked before the view is bound: setting bgRes, index or any other hashed field after addTo
    // makes this check fail for the given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final CircleOptionModel.ViewHolder object, int position) {
    // The bound listener runs before the post-bind check, so a listener that changes the model is
    // caught by that check too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CircleOptionModel_ onBind(OnModelBoundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener) {
    // Setting a listener counts as a mutation because whether it is set takes part in equals and
    // hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CircleOptionModel.ViewHolder object) {
    // The base unbind runs before the listener, so the listener sees the holder after the base
    // class has finished with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CircleOptionModel_ onUnbind(OnModelUnboundListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CircleOptionModel.ViewHolder object) {
    // The listener is told first and the base class second; onVisibilityChanged below keeps the
    // same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CircleOptionModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CircleOptionModel.ViewHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CircleOptionModel_ onVisibilityChanged(OnModelVisibilityChangedListener<CircleOptionModel_, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each setter follows one pattern: onMutation, assign, return this for chaining; the matching
   * no-argument method returns the stored value.
   */
  @Override
  public CircleOptionModel_ bgRes(int bgRes) {
    onMutation();
    this.bgRes = bgRes;
    return this;
  }

  public int bgRes() {
    return bgRes;
  }

  @Override
  public CircleOptionModel_ txtRes(int txtRes) {
    onMutation();
    this.txtRes = txtRes;
    return this;
  }

  public int txtRes() {
    return txtRes;
  }

  @Override
  public CircleOptionModel_ colorRes(int colorRes) {
    onMutation();
    this.colorRes = colorRes;
    return this;
  }

  public int colorRes() {
    return colorRes;
  }

  @Override
  public CircleOptionModel_ index(int index) {
    onMutation();
    this.index = index;
    return this;
  }

  public int index() {
    return index;
  }

  /**
   * The subject is stored by reference, so models handed the same subject share one instance.
   */
  @Override
  public CircleOptionModel_ mIntegerPublishSubject(
      PublishSubject<Integer> mIntegerPublishSubject) {
    onMutation();
    this.mIntegerPublishSubject = mIntegerPublishSubject;
    return this;
  }

  public PublishSubject<Integer> mIntegerPublishSubject() {
    return mIntegerPublishSubject;
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only narrow the return type to this
   * class, so a chain keeps access to the setters above.
   */
  @Override
  public CircleOptionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CircleOptionModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CircleOptionModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CircleOptionModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CircleOptionModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CircleOptionModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CircleOptionModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CircleOptionModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CircleOptionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CircleOptionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CircleOptionModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CircleOptionModel.ViewHolder createNewHolder(android.view.ViewParent parent) {
    // The parent view is not used here.
    return new CircleOptionModel.ViewHolder();
  }

  @Override
  public CircleOptionModel_ reset() {
    // Clears listeners and fields to their zero or null defaults before the base reset, leaving a
    // model with no option values set.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bgRes = 0;
    this.txtRes = 0;
    this.colorRes = 0;
    this.index = 0;
    this.mIntegerPublishSubject = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CircleOptionModel_)) return false;
    if (!super.equals(o)) return false;
    CircleOptionModel_ that = (CircleOptionModel_) o;
    // Listeners match when both are set or both are null; two different listener objects still
    // compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (bgRes != that.bgRes) {
      return false;
    }
    if (txtRes != that.txtRes) {
      return false;
    }
    if (colorRes != that.colorRes) {
      return false;
    }
    if (index != that.index) {
      return false;
    }
    // The subject is compared with its own equals, and two null subjects match.
    if (mIntegerPublishSubject != null ? !mIntegerPublishSubject.equals(that.mIntegerPublishSubject) : that.mIntegerPublishSubject != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 when set and 0 when not, so the hash agrees with equals; with base hash
    // h and only the bound listener set, this step gives 31*h+1 and the next three multiply by 31
    // and add 0.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Resource ids and index are folded in as plain ints; for example a running result of 10 and
    // bgRes 5 give 31*10+5 = 315.
    result = 31 * result + bgRes;
    result = 31 * result + txtRes;
    result = 31 * result + colorRes;
    result = 31 * result + index;
    result = 31 * result + (mIntegerPublishSubject != null ? mIntegerPublishSubject.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text, and the base class's text is appended after the closing
    // brace.
    return "CircleOptionModel_{" +
        "bgRes=" + bgRes +
        ", txtRes=" + txtRes +
        ", colorRes=" + colorRes +
        ", index=" + index +
        ", mIntegerPublishSubject=" + mIntegerPublishSubject +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.item_circle_option;
  }
}
