/*
 * Concrete Epoxy model for the separator row, implementing the chained builder and Epoxy's
 * generated-model hooks. The pre-bind and post-bind hooks compare the model's state with what was
 * recorded when it was added. equals and hashCode fold in height and color, so Epoxy's diffing
 * sees a change in either one.
 */
package com.melnetro.zenvevel.widget;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Builder-style subclass of LineModel. Every setter calls onMutation() before writing, so changing a
 * model after it has been added to a controller is reported rather than silently ignored.
 */
public class LineModel_ extends LineModel implements GeneratedModel<View>, LineModelBuilder {

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model, then runs Epoxy's debug validation for it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final View object, final int position) {
    // Fails when the model's state differs from what was recorded at addTo, which happens when a
    // setter runs after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LineModel_ height(int height) {
    onMutation();
    this.height = height;
    return this;
  }

  public int height() {
    return height;
  }

  @Override
  public LineModel_ color(int color) {
    onMutation();
    this.color = color;
    return this;
  }

  public int color() {
    return color;
  }

  @Override
  public LineModel_ id(long id) {
    // The return type is narrowed to LineModel_ so id() can appear in the middle of a chain.
    super.id(id);
    return this;
  }

  @Override
  public LineModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LineModel_)) {
      return false;
    }
    // The base comparison covers Epoxy's own fields such as the id, so rows with equal height and
    // color but different ids still differ.
    if (!super.equals(o)) {
      return false;
    }
    LineModel_ that = (LineModel_) o;
    return height == that.height && color == that.color;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Uses the same fields as equals, so equal models give equal hashes.
    result = 31 * result + height;
    result = 31 * result + color;
    return result;
  }

  @Override
  public String toString() {
    return "LineModel_{height=" + height + ", color=" + color + "}" + super.toString();
  }
}
