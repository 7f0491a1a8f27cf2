/*
 * Describes a full-width list item that shows a SettingGroupView, which it builds in code rather
 * than from a layout resource. Callers set two required values, margins and setupBuilder, through
 * chained setters, and addTo rejects the model if either was never set. On bind both values are
 * pushed into the view; when the previous model is of the same type, only the values that differ
 * are pushed again. Optional bound, unbound and visibility listeners are stored and called around
 * the matching callbacks, while equals and hashCode look only at whether each listener is present,
 * plus the two values.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.zenlanix.moecoapp.presentation.uikt.Margins;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SettingGroupViewModel_ extends EpoxyModel<SettingGroupView> implements GeneratedModel<SettingGroupView>, SettingGroupViewModelBuilder {
  private OnModelBoundListener<SettingGroupViewModel_, SettingGroupView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingGroupViewModel_, SettingGroupView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettingGroupViewModel_, SettingGroupView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettingGroupViewModel_, SettingGroupView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that setupBuilder was set and bit 1 that margins was set. Only the two setters
   * set them and only reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private Function1<? super EpoxyController, Unit> setupBuilder_Function1_EpoxyController = null;
  private Margins margins_Margins = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);

    // These checks run after the model has been handed to the controller, so a missing value fails
    // when the item is added, not later on bind. Margins is checked first, so a model missing both
    // values reports margins.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for margins");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setupBuilder");
    }
  }

  @Override
  public SettingGroupView buildView(ViewGroup parent) {
    SettingGroupView v = new SettingGroupView(parent.getContext());
    // The view takes the parent's full width and a height wrapped to its content; the params are
    // MarginLayoutParams rather than plain LayoutParams.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SettingGroupView object, final int position) {
    // Fails if this model's state differs from what it was when it was added, before the view is
    // touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Binds all attributes of this model to the view.
   *
   * @param object The view that should have it's attributes set
   */
  @Override
  public void bind(SettingGroupView object) {
    super.bind(object);
    // A full bind pushes both values with no comparison, margins before setupBuilder.
    object.margins(margins_Margins);
    object.setupBuilder(setupBuilder_Function1_EpoxyController);
  }

  @Override
  public void bind(final SettingGroupView object, EpoxyModel previousModel) {
    // A null previous model also fails instanceof, so it falls back to a full bind.
    if (!(previousModel instanceof SettingGroupViewModel_)) {
      bind(object);
      return;
    }
    SettingGroupViewModel_ that = (SettingGroupViewModel_) previousModel;
    super.bind(object);
    // Null-aware inequality. If both are null, nothing is pushed; if this is non-null and the old
    // value is null, the new value is pushed. A function object that does not override equals
    // compares by identity, so a new lambda on each rebuild counts as changed and is pushed again.
    if (this.margins_Margins != null ? !this.margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null) {
      object.margins(this.margins_Margins);
    }
    if (setupBuilder_Function1_EpoxyController != null ? !setupBuilder_Function1_EpoxyController.equals(that.setupBuilder_Function1_EpoxyController) : that.setupBuilder_Function1_EpoxyController != null) {
      object.setupBuilder(this.setupBuilder_Function1_EpoxyController);
    }
  }

  @Override
  public void handlePostBind(final SettingGroupView object, int position) {
    // The bound listener runs before the second state check. If the listener edits this model,
    // that check reports "changed during the bind call".
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener callback to be invoked when this model is bound to a view.
   *
   * @param listener The callback that will be called when bound, or null to remove the current
   * callback. To support method chaining, the current model is returned.
   */
  @Override
  public SettingGroupViewModel_ onBind(
      OnModelBoundListener<SettingGroupViewModel_, SettingGroupView> listener) {
    // onMutation runs before the field is replaced, so the base class can reject edits to a model
    // that is already added. Passing null clears the listener.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingGroupView object) {
    super.unbind(object);
    // The unbound listener runs after the base unbind has finished.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingGroupViewModel_ onUnbind(
      OnModelUnboundListener<SettingGroupViewModel_, SettingGroupView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SettingGroupView object) {
    // The listener sees the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener callback to be invoked when this model's visibility state changes.
   * <p>
   * Only a single visibility listener can be set for a single model.
   *
   * @param listener The callback that will be called when visibility changes, or null to remove
   * the current callback. To support method chaining, the current model is returned.
   */
  @Override
  public SettingGroupViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingGroupViewModel_, SettingGroupView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SettingGroupView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener callback to be invoked when this model's visibility changes.
   * <p>
   * Only a single visibility listener can be set for a single model.
   *
   * @param listener The callback that will be called when visibility changes, or null to remove
   * the current callback. To support method chaining, the current model is returned.
   */
  @Override
  public SettingGroupViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingGroupViewModel_, SettingGroupView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * @return this so that multiple method calls can be chained together
   */
  @Override
  public SettingGroupViewModel_ setupBuilder(
      Function1<? super EpoxyController, Unit> setupBuilder) {
    // Null is rejected before bit 0 is set, so a set bit always means a non-null function until
    // reset.
    if (setupBuilder == null) {
      throw new IllegalArgumentException("setupBuilder cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.setupBuilder_Function1_EpoxyController = setupBuilder;
    return this;
  }

  /**
   * Returns null until setupBuilder has been set, and again after reset.
   */
  public Function1<? super EpoxyController, Unit> setupBuilder() {
    return setupBuilder_Function1_EpoxyController;
  }

  /**
   * @return this so that multiple method calls can be chained together
   */
  @Override
  public SettingGroupViewModel_ margins(Margins margins) {
    if (margins == null) {
      throw new IllegalArgumentException("margins cannot be null");
    }
    // The bit is set before onMutation and the field write, so an exception from onMutation still
    // leaves the bit set.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.margins_Margins = margins;
    return this;
  }

  public Margins margins() {
    return margins_Margins;
  }

  @Override
  public SettingGroupViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingGroupViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingGroupViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingGroupViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingGroupViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SettingGroupViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SettingGroupViewModel_ layout(int layoutRes) {
    // There is no layout resource behind this model, so any attempt to set one fails.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SettingGroupViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingGroupViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingGroupViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingGroupViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always takes the whole row in a grid; for example, with 3 total spans it takes 3.
    return totalSpanCount;
  }

  @Override
  public SettingGroupViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing the bits means a reset model must have margins and setupBuilder set again before
    // addTo will accept it.
    assignedAttributes_epoxyGeneratedModel.clear();
    setupBuilder_Function1_EpoxyController = null;
    margins_Margins = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) return true;
    if(!(o instanceof SettingGroupViewModel_ )) return false;
    if (!super.equals(o)) return false;
    SettingGroupViewModel_ that = (SettingGroupViewModel_) o;
    // Listeners are compared only by presence. Two models holding different non-null bound
    // listeners stay equal, so swapping one listener for another does not make the models unequal.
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
    // The function is compared with its own equals, which for most lambdas means the same
    // instance.
    if (setupBuilder_Function1_EpoxyController != null ? !setupBuilder_Function1_EpoxyController.equals(that.setupBuilder_Function1_EpoxyController) : that.setupBuilder_Function1_EpoxyController != null) {
      return false;
    }
    if (margins_Margins != null ? !margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, which matches the presence-only rule in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (setupBuilder_Function1_EpoxyController != null ? setupBuilder_Function1_EpoxyController.hashCode() : 0);
    result = 31 * result + (margins_Margins != null ? margins_Margins.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only margins is printed; setupBuilder and the listeners are left out, and the base class
    // text follows the closing brace.
    return "SettingGroupViewModel_{" +
        "margins_Margins=" + margins_Margins +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
