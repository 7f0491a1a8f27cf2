/*
 * Defines an Epoxy list model that builds a StateWithButtonView in code, holds its text and an
 * optional button callback, and pushes both onto the view when it is bound. Each builder setter
 * calls onMutation before storing its value and returns this, so calls chain. Every text setter
 * marks bit 1 of a BitSet, and addTo refuses a model whose text was never set. When the previous
 * model is of the same class, bind reapplies only attributes that changed. equals and hashCode
 * compare lifecycle listeners only by whether they are present, but compare the button callback
 * and the text by value.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StateWithButtonViewModel_ extends EpoxyModel<StateWithButtonView> implements GeneratedModel<StateWithButtonView>, StateWithButtonViewModelBuilder {
  private OnModelBoundListener<StateWithButtonViewModel_, StateWithButtonView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StateWithButtonViewModel_, StateWithButtonView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StateWithButtonViewModel_, StateWithButtonView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StateWithButtonViewModel_, StateWithButtonView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Records which required attributes were set; only index 1 (text) is set and checked in this
   * class, and 2 is just the initial capacity.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * Starts null, so a model built without a callback passes null to setButtonListener on every
   * full bind.
   */
  @Nullable
  private Function0<Unit> buttonListener_Function0 = null;

  /**
   * Holds either a literal CharSequence or a resource id with arguments, and is resolved against a
   * Context only in bind or getText.
   */
  @NonNull
  private StringAttributeData text_StringAttributeData = new StringAttributeData();

  @Override
  public void addTo(EpoxyController controller) {
    // Order matters: super.addTo runs first, then debug validation, and only then the
    // required-text check, so a model given only id(...) throws here.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public StateWithButtonView buildView(ViewGroup parent) {
    StateWithButtonView v = new StateWithButtonView(parent.getContext());
    // Fills the parent's width and takes the height of its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StateWithButtonView object, final int position) {
    // Throws if any setter ran after addTo, since onMutation is called by each setter.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(StateWithButtonView object) {
    super.bind(object);
    object.setButtonListener(buttonListener_Function0);
    // Resources are resolved with the view's own Context at bind time, so a string resource is
    // read only then.
    object.setText(text_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(StateWithButtonView object, EpoxyModel previousModel) {
    // A previous model of another type gives no values to compare, so every attribute is applied
    // through the full bind.
    if (!(previousModel instanceof StateWithButtonViewModel_)) {
      bind(object);
      return;
    }
    StateWithButtonViewModel_ that = (StateWithButtonViewModel_) previousModel;
    super.bind(object);
    // The callback is reapplied only when it is not equal to the previous model's one, so passing
    // a new callback instance on each build means setButtonListener runs on every rebind.
    if (buttonListener_Function0 != null ? !buttonListener_Function0.equals(that.buttonListener_Function0) : that.buttonListener_Function0 != null) {
      object.setButtonListener(buttonListener_Function0);
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      // setText is skipped when the text data equals the previous model's, which avoids resolving
      // the string and setting it again.
      object.setText(text_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(StateWithButtonView object, int position) {
    // The bound listener runs after the view has been bound; the check that follows throws if the
    // listener changed this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StateWithButtonViewModel_ onBind(OnModelBoundListener<StateWithButtonViewModel_, StateWithButtonView> listener) {
    // onMutation runs before the field is written, so a change made after addTo is caught by the
    // later state checks.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(StateWithButtonView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public StateWithButtonViewModel_ onUnbind(OnModelUnboundListener<StateWithButtonViewModel_, StateWithButtonView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      StateWithButtonView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is told first, and the base class handles the change after it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StateWithButtonViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StateWithButtonViewModel_, StateWithButtonView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StateWithButtonView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StateWithButtonViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StateWithButtonViewModel_, StateWithButtonView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public StateWithButtonViewModel_ buttonListener(@Nullable Function0<Unit> buttonListener) {
    onMutation();
    this.buttonListener_Function0 = buttonListener;
    return this;
  }

  @Nullable
  public Function0<Unit> buttonListener() {
    return buttonListener_Function0;
  }

  public CharSequence getText(Context context) {
    return text_StringAttributeData.toString(context);
  }

  @Override
  public StateWithButtonViewModel_ text(@NonNull CharSequence text) {
    onMutation();
    // The bit is set before the null check, so null text still marks the attribute as assigned and
    // then throws IllegalArgumentException.
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ text(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // Only the resource id is stored; the string is looked up at bind time.
    this.text_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ text(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.text_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ textQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // The quantity picks the plural form when the text is resolved, and formatArgs fill that form.
    this.text_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ layout(@LayoutRes int layoutRes) {
    // The view comes from buildView, so this model has no layout resource to use.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public StateWithButtonViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StateWithButtonViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StateWithButtonViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public StateWithButtonViewModel_ reset() {
    // Clears every listener, the callback and the assigned-attribute bits, so text must be set
    // again before the next addTo.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.buttonListener_Function0 = null;
    // A new StringAttributeData replaces the old one instead of clearing it in place.
    this.text_StringAttributeData = new StringAttributeData();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StateWithButtonViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StateWithButtonViewModel_ that = (StateWithButtonViewModel_) o;
    // Listeners count only by presence: two models that each have a different bound listener still
    // pass this check.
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
    if (buttonListener_Function0 != null ? !buttonListener_Function0.equals(that.buttonListener_Function0) : that.buttonListener_Function0 != null) {
      return false;
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, which matches the presence-only test in equals, so equal models
    // always get the same hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (buttonListener_Function0 != null ? buttonListener_Function0.hashCode() : 0);
    result = 31 * result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the text appears, followed by the base class's fields.
    return "StateWithButtonViewModel_{" +
        "text_StringAttributeData=" + text_StringAttributeData +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row; in a 3-column grid this returns 3 for every position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Gives every instance the same fixed view type of 0, whatever layout resource might be set.
    return 0;
  }
}
