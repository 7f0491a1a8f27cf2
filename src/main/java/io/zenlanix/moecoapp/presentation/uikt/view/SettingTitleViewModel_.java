/*
 * Describes one full-width settings title row for an Epoxy list: a text and an optional button
 * callback, applied to a SettingTitleView built in code. Callers chain the builder setters, then
 * add the model to an EpoxyController; addTo rejects the model if no text variant was called. When
 * binding, all stored values are pushed to the view, or only the changed ones when the previous
 * model is of the same type. The four lifecycle listeners fire from the bind, unbind and
 * visibility hooks. equals and hashCode cover the same state so Epoxy's diffing can tell when a
 * row must rebind.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import android.content.Context;
import android.view.ViewGroup;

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

public class SettingTitleViewModel_ extends EpoxyModel<SettingTitleView> implements GeneratedModel<SettingTitleView>, SettingTitleViewModelBuilder {
  private OnModelBoundListener<SettingTitleViewModel_, SettingTitleView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingTitleViewModel_, SettingTitleView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettingTitleViewModel_, SettingTitleView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettingTitleViewModel_, SettingTitleView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 1 is set by every text setter and read by addTo; bit 0 is not touched anywhere in this
   * class.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  private Function0<Unit> buttonListener_Function0 = null;
  /**
   * Holds either a literal CharSequence or a string/plural resource with format args; it is
   * resolved against a Context only at bind time or in getText.
   */
  private StringAttributeData text_StringAttributeData = new StringAttributeData();

  /**
   * The required-text check runs after the base add and debug validation, so a model without text
   * fails here with IllegalStateException, before it is ever bound.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  /**
   * The view is created in code rather than inflated, which is why layout and getDefaultLayout
   * throw. It fills the parent's width and wraps its content height.
   */
  @Override
  public SettingTitleView buildView(ViewGroup parent) {
    SettingTitleView v = new SettingTitleView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "MixedMutableMethod"})
  public void handlePreBind(final EpoxyViewHolder holder, final SettingTitleView object,
      final int position) {
    // Throws if any setter changed this model after addTo, since the state Epoxy diffed would no
    // longer match what gets bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  /**
   * Full bind. It always sets both the listener, which may be null, and the resolved text.
   */
  @Override
  public void bind(SettingTitleView object) {
    super.bind(object);
    object.setButtonListener(buttonListener_Function0);
    object.setText(text_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Diff bind against the model previously shown in this view. A different model type falls back
   * to a full bind. Otherwise each field is reapplied only if it differs by equals, so an
   * unchanged text skips a setText call.
   */
  @Override
  public void bind(SettingTitleView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SettingTitleViewModel_)) {
      bind(object);
      return;
    }
    SettingTitleViewModel_ that = (SettingTitleViewModel_) previousModel;
    super.bind(object);
    if (buttonListener_Function0 != null ? !buttonListener_Function0.equals(that.buttonListener_Function0) : that.buttonListener_Function0 != null) {
      object.setButtonListener(buttonListener_Function0);
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      object.setText(text_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * The bound listener runs first; the second validation then catches any mutation made by that
   * listener or during bind.
   */
  @Override
  public void handlePostBind(final SettingTitleView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingTitleViewModel_ onBind(
      OnModelBoundListener<SettingTitleViewModel_, SettingTitleView> listener) {
    // Every setter calls onMutation before changing a field so the base model can react to changes
    // made after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingTitleView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }

  }

  @Override
  public SettingTitleViewModel_ onUnbind(
      OnModelUnboundListener<SettingTitleViewModel_, SettingTitleView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener sees the new state before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, SettingTitleView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel
          .onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public SettingTitleViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingTitleViewModel_, SettingTitleView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SettingTitleView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public SettingTitleViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingTitleViewModel_, SettingTitleView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettingTitleViewModel_ buttonListener(Function0<Unit> buttonListener) {
    onMutation();
    this.buttonListener_Function0 = buttonListener;
    return this;
  }

  public Function0<Unit> buttonListener() {
    return buttonListener_Function0;
  }

  /**
   * Resolves through the Context, so it returns resource text as well as a literal value.
   */
  public CharSequence getText(Context context) {
    return text_StringAttributeData.toString(context);
  }

  @Override
  public SettingTitleViewModel_ text(CharSequence text) {
    onMutation();
    // Marks text as assigned for the addTo check; each of the four text variants sets this same
    // bit.
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (text == null) {
      // Literal text must be non-null; resource-id variants have no such check.
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text_StringAttributeData.setValue(text);
    return this;
  }

  @Override
  public SettingTitleViewModel_ text(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.text_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public SettingTitleViewModel_ text(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.text_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  /**
   * The quantity picks the plural form, and formatArgs fill its placeholders.
   */
  @Override
  public SettingTitleViewModel_ textQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.text_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SettingTitleViewModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  /**
   * Always throws, because the view comes from buildView and not from a layout resource.
   */
  @Override
  public SettingTitleViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SettingTitleViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SettingTitleViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingTitleViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingTitleViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its unset state. The text holder is replaced with a new instance, and the
   * assigned bits are cleared, so text must be set again before the next addTo.
   */
  @Override
  public SettingTitleViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    buttonListener_Function0 = null;
    this.text_StringAttributeData = new StringAttributeData();
    super.reset();
    return this;
  }

  /**
   * Lifecycle listeners count only by whether they are present, so swapping one non-null listener
   * for another keeps models equal. The button listener and text are compared with equals, so a
   * new lambda instance each build can make models unequal and trigger a rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SettingTitleViewModel_)) return false;
    if (!super.equals(o)) return false;
    SettingTitleViewModel_ that = (SettingTitleViewModel_) o;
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

  /**
   * Mixes the same fields as equals in the same way: listener presence as 1 or 0, plus the hashes
   * of the button listener and the text.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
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
    return "SettingTitleViewModel_{"
        + "text_StringAttributeData=" + text_StringAttributeData
        + "}"
        + super.toString();
  }

  /**
   * Takes the whole row in a grid; with 3 columns it returns 3, whatever the position.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
