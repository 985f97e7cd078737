/*
 * Adds setters, getters, listener hooks and value equality to the options row model so an Epoxy
 * controller can build, compare and bind it. addTo records the model, and handlePreBind and
 * handlePostBind check that it was not changed afterwards. The four optional listeners are called
 * around bind, unbind and visibility events. equals and hashCode let Epoxy tell which rows changed
 * between builds, and reset returns every field to its starting value.
 */
package com.melnetro.zenvevel.ui.main.me;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;

import io.reactivex.subjects.PublishSubject;

/**
 * Builder-style subclass of MeOptionsItemModel, in the form Epoxy generates. Every setter calls
 * onMutation() before writing. mSwitchButton is set while binding and so is left out of equals
 * and hashCode.
 */
public class MeOptionsItemModel_ extends MeOptionsItemModel implements GeneratedModel<MeOptionsItemModel.ViewHolder>, MeOptionsItemModelBuilder {
  /**
   * Optional callbacks. In equals and hashCode only whether each is set counts, not which
   * instance, so replacing one lambda with another does not mark the row as changed.
   */
  private OnModelBoundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model to the controller first; addWithDebugValidation then lets Epoxy record the
   * model's state so a later change can be detected.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MeOptionsItemModel.ViewHolder object, final int position
      ) {
    // Throws with this message if the model's state changed after it was added, because the
    // controller's comparison would then rest on stale values.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MeOptionsItemModel.ViewHolder object, int position) {
    // The check below runs after the listener, so a change the listener makes to the model is
    // reported with the "during the bind call" message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MeOptionsItemModel_ onBind(OnModelBoundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener) {
    // Setting a listener counts as a mutation because whether it is set takes part in equals.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MeOptionsItemModel.ViewHolder object) {
    // The parent's unbind runs before the listener, so the listener sees the holder after the
    // model's own unbind step.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MeOptionsItemModel_ onUnbind(OnModelUnboundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MeOptionsItemModel.ViewHolder object) {
    // The listener hears the new visibility state before the parent handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MeOptionsItemModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MeOptionsItemModel.ViewHolder object) {
    // Same order as above: the listener first, then the parent's handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MeOptionsItemModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each field below has a setter and a getter with the same name; the setter returns this typed
   * as MeOptionsItemModel_ so calls chain.
   */
  @Override
  public MeOptionsItemModel_ mTxt(String mTxt) {
    onMutation();
    this.mTxt = mTxt;
    return this;
  }

  public String mTxt() {
    return mTxt;
  }

  @Override
  public MeOptionsItemModel_ mTxtRight(String mTxtRight) {
    onMutation();
    this.mTxtRight = mTxtRight;
    return this;
  }

  public String mTxtRight() {
    return mTxtRight;
  }

  /**
   * This value also decides the right image in bind, so toggling it changes two views.
   */
  @Override
  public MeOptionsItemModel_ mSwitchBtnVisible(boolean mSwitchBtnVisible) {
    onMutation();
    this.mSwitchBtnVisible = mSwitchBtnVisible;
    return this;
  }

  public boolean mSwitchBtnVisible() {
    return mSwitchBtnVisible;
  }

  @Override
  public MeOptionsItemModel_ mIsVoiceEnable(boolean mIsVoiceEnable) {
    onMutation();
    this.mIsVoiceEnable = mIsVoiceEnable;
    return this;
  }

  public boolean mIsVoiceEnable() {
    return mIsVoiceEnable;
  }

  @Override
  public MeOptionsItemModel_ mImgRightVisible(boolean mImgRightVisible) {
    onMutation();
    this.mImgRightVisible = mImgRightVisible;
    return this;
  }

  public boolean mImgRightVisible() {
    return mImgRightVisible;
  }

  /**
   * The index is part of equals and hashCode, so renumbering rows marks every moved row as
   * changed.
   */
  @Override
  public MeOptionsItemModel_ mIndex(int mIndex) {
    onMutation();
    this.mIndex = mIndex;
    return this;
  }

  public int mIndex() {
    return mIndex;
  }

  /**
   * Compared with equals, so passing a subject that is not equal to the previous one on a rebuild
   * makes the row count as changed.
   */
  @Override
  public MeOptionsItemModel_ mIntegerPublishSubject(PublishSubject<Integer> mIntegerPublishSubject) {
    onMutation();
    this.mIntegerPublishSubject = mIntegerPublishSubject;
    return this;
  }

  public PublishSubject<Integer> mIntegerPublishSubject() {
    return mIntegerPublishSubject;
  }

  @Override
  public MeOptionsItemModel_ mBooleanPublishSubject(PublishSubject<Boolean> mBooleanPublishSubject) {
    onMutation();
    this.mBooleanPublishSubject = mBooleanPublishSubject;
    return this;
  }

  public PublishSubject<Boolean> mBooleanPublishSubject() {
    return mBooleanPublishSubject;
  }

  /**
   * Unlike the other fields, this one also stays out of toString, and bind replaces whatever is
   * set here with the holder's switch.
   */
  @Override
  public MeOptionsItemModel_ mSwitchButton(SwitchButton mSwitchButton) {
    onMutation();
    this.mSwitchButton = mSwitchButton;
    return this;
  }

  public SwitchButton mSwitchButton() {
    return mSwitchButton;
  }

  /**
   * Each id overload hands its values to EpoxyModel, which turns them into the model's single long
   * id, and then returns this for chaining.
   */
  @Override
  public MeOptionsItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MeOptionsItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MeOptionsItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MeOptionsItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MeOptionsItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MeOptionsItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Overrides the layout for this instance; without it getDefaultLayout below is used.
   */
  @Override
  public MeOptionsItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MeOptionsItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show and hide set the base model's shown flag, and return this so they fit in a chain.
   */
  @Override
  public MeOptionsItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MeOptionsItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MeOptionsItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * A fresh, empty holder. Its views are filled later, when Epoxy calls bindView with the inflated
   * row.
   */
  @Override
  protected MeOptionsItemModel.ViewHolder createNewHolder(ViewParent parent) {
    return new MeOptionsItemModel.ViewHolder();
  }

  /**
   * mImgRightVisible goes back to true, matching its starting value in MeOptionsItemModel. Every
   * other flag returns to false, the index to 0 and the references to null.
   */
  @Override
  public MeOptionsItemModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.mTxt = null;
    this.mTxtRight = null;
    this.mSwitchBtnVisible = false;
    this.mIsVoiceEnable = false;
    this.mImgRightVisible = true;
    this.mIndex = 0;
    this.mIntegerPublishSubject = null;
    this.mBooleanPublishSubject = null;
    this.mSwitchButton = null;
    // The parent's reset runs last, after this class's fields are cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Checks the concrete type, so another subclass of MeOptionsItemModel never equals this one.
    if (!(o instanceof MeOptionsItemModel_)) return false;
    // The parent compares Epoxy's base fields, such as the id, before any field of this class is
    // looked at.
    if (!super.equals(o)) return false;
    MeOptionsItemModel_ that = (MeOptionsItemModel_) o;
    // Listeners are compared by presence only, matching the 1/0 terms in hashCode.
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
    // Null-safe comparison: two null texts are equal, and null against any text is unequal.
    if (mTxt != null ? !mTxt.equals(that.mTxt) : that.mTxt != null) {
      return false;
    }
    if (mTxtRight != null ? !mTxtRight.equals(that.mTxtRight) : that.mTxtRight != null) {
      return false;
    }
    if (mSwitchBtnVisible != that.mSwitchBtnVisible) {
      return false;
    }
    if (mIsVoiceEnable != that.mIsVoiceEnable) {
      return false;
    }
    if (mImgRightVisible != that.mImgRightVisible) {
      return false;
    }
    if (mIndex != that.mIndex) {
      return false;
    }
    if (mIntegerPublishSubject != null ? !mIntegerPublishSubject.equals(that.mIntegerPublishSubject) : that.mIntegerPublishSubject != null) {
      return false;
    }
    if (mBooleanPublishSubject != null ? !mBooleanPublishSubject.equals(that.mBooleanPublishSubject) : that.mBooleanPublishSubject != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Built from the same fields in the same order as equals, so equal models get equal hashes.
    // Each step is 31 * result + part; for example, from result 7 with mSwitchBtnVisible true the
    // step gives 31*7+1 = 218.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mTxt != null ? mTxt.hashCode() : 0);
    result = 31 * result + (mTxtRight != null ? mTxtRight.hashCode() : 0);
    result = 31 * result + (mSwitchBtnVisible ? 1 : 0);
    result = 31 * result + (mIsVoiceEnable ? 1 : 0);
    result = 31 * result + (mImgRightVisible ? 1 : 0);
    // The index is added as it is; int overflow in these steps just wraps, which is harmless for a
    // hash.
    result = 31 * result + mIndex;
    result = 31 * result + (mIntegerPublishSubject != null ? mIntegerPublishSubject.hashCode() : 0);
    result = 31 * result + (mBooleanPublishSubject != null ? mBooleanPublishSubject.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and mSwitchButton are not printed; the parent's text is appended after the closing
    // brace.
    return "MeOptionsItemModel_{" +
        "mTxt=" + mTxt +
        ", mTxtRight=" + mTxtRight +
        ", mSwitchBtnVisible=" + mSwitchBtnVisible +
        ", mIsVoiceEnable=" + mIsVoiceEnable +
        ", mImgRightVisible=" + mImgRightVisible +
        ", mIndex=" + mIndex +
        ", mIntegerPublishSubject=" + mIntegerPublishSubject +
        ", mBooleanPublishSubject=" + mBooleanPublishSubject +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The row layout used when no other layout was set with layout().
    return R.layout.item_me_option;
  }
}
