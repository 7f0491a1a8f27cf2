/*
 * Describes one settings row for an Epoxy list: a StringSettingView showing a label (text), a
 * current value and a click action, all three of which must be set before the model is added to a
 * controller. Builder methods store the values, mark them in a three-bit BitSet and call
 * onMutation. addTo checks those bits, and bind copies the stored values into the view. equals and
 * hashCode cover the same fields, so a diff against a previous model can skip rebinding an
 * unchanged row.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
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

public class StringSettingViewModel_ extends EpoxyModel<StringSettingView>
    implements GeneratedModel<StringSettingView>, StringSettingViewModelBuilder {
  /**
   * The four optional listeners are kept only to be called from the bind, unbind and visibility
   * hooks. equals and hashCode compare them by whether each is set, not by identity.
   */
  private OnModelBoundListener<StringSettingViewModel_, StringSettingView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StringSettingViewModel_, StringSettingView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StringSettingViewModel_, StringSettingView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StringSettingViewModel_, StringSettingView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks the click listener, bit 1 the text and bit 2 the value. reset clears all three,
   * and addTo requires all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private Function0<Unit> clickListener_Function0 = null;

  /**
   * Holds either a literal CharSequence or a string or plural resource with format arguments. It
   * is resolved against a Context only at bind time.
   */
  private StringAttributeData text_StringAttributeData = new StringAttributeData();

  private StringAttributeData value_StringAttributeData = new StringAttributeData();

  public StringSettingViewModel_() {
    super();
  }

  /**
   * Registers the model first and then checks that every required attribute was assigned. A model
   * missing any of the three throws IllegalStateException, which names the first missing setter in
   * the order click listener, value, text.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setClickListener");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setValue");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  /**
   * The view is created in code, not inflated. It fills the parent's width and wraps its content's
   * height.
   */
  @Override
  public StringSettingView buildView(ViewGroup parent) {
    StringSettingView v = new StringSettingView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before binding so that a change made after the model was added to the controller surfaces
   * as an error rather than a silently stale row.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StringSettingView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind pushes all three attributes. Text and value are resolved to strings with the view's
   * own Context, so resource ids become localized text here.
   */
  @Override
  public void bind(StringSettingView object) {
    super.bind(object);
    object.setClickListener(clickListener_Function0);
    object.setValue(value_StringAttributeData.toString(object.getContext()));
    object.setText(text_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Partial bind for a row being updated in place. When the previous model is of another class it
   * falls back to the full bind. Otherwise only attributes whose stored data differs are pushed,
   * so a row whose label changed but whose value and listener are equal gets a single setText
   * call.
   */
  @Override
  public void bind(StringSettingView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof StringSettingViewModel_)) {
      bind(object);
      return;
    }
    StringSettingViewModel_ that = (StringSettingViewModel_) previousModel;
    super.bind(object);
    if (clickListener_Function0 != null ? !clickListener_Function0.equals(that.clickListener_Function0) : that.clickListener_Function0 != null) {
      object.setClickListener(clickListener_Function0);
    }
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      object.setValue(value_StringAttributeData.toString(object.getContext()));
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      object.setText(text_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * Calls the bound listener after the view holds the new data. It then checks that neither the
   * bind nor the listener changed the model.
   */
  @Override
  public void handlePostBind(StringSettingView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Each listener setter calls onMutation before storing the listener, as the attribute setters
   * do, so it is subject to the same change checks as the other attributes.
   */
  @Override
  public StringSettingViewModel_ onBind(
      OnModelBoundListener<StringSettingViewModel_, StringSettingView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(StringSettingView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public StringSettingViewModel_ onUnbind(
      OnModelUnboundListener<StringSettingViewModel_, StringSettingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The model's listener is notified before the base class handles the visibility change.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, StringSettingView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StringSettingViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StringSettingViewModel_, StringSettingView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StringSettingView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StringSettingViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StringSettingViewModel_, StringSettingView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Null is rejected before the bit is set, so a failed call leaves the listener marked unassigned
   * and addTo still fails.
   */
  @Override
  public StringSettingViewModel_ clickListener(Function0<Unit> clickListener) {
    if (clickListener == null) {
      throw new IllegalArgumentException("clickListener cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.clickListener_Function0 = clickListener;
    return this;
  }

  public Function0<Unit> clickListener() {
    return clickListener_Function0;
  }

  /**
   * Resolves the stored text with the given Context, giving either the literal text or the
   * formatted resource string.
   */
  public CharSequence getText(Context context) {
    return text_StringAttributeData.toString(context);
  }

  /**
   * Unlike clickListener, the bit is set before the null check.
   */
  @Override
  public StringSettingViewModel_ text(CharSequence text) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    text_StringAttributeData.setValue(text);
    return this;
  }

  /**
   * An int resource id cannot be null, so this overload needs no null check.
   */
  @Override
  public StringSettingViewModel_ text(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    text_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public StringSettingViewModel_ text(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    text_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  /**
   * The quantity picks the plural form, and formatArgs fill it. For example, quantity 1 and
   * quantity 5 can select different strings from the same plural resource.
   */
  @Override
  public StringSettingViewModel_ textQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    text_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  /**
   * Resolves the stored value in the same way getText resolves the label.
   */
  public CharSequence getValue(Context context) {
    return value_StringAttributeData.toString(context);
  }

  @Override
  public StringSettingViewModel_ value(CharSequence value) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (value == null) {
      throw new IllegalArgumentException("value cannot be null");
    }
    value_StringAttributeData.setValue(value);
    return this;
  }

  @Override
  public StringSettingViewModel_ value(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public StringSettingViewModel_ value(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public StringSettingViewModel_ valueQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  /**
   * Each id overload delegates to EpoxyModel and returns this typed model, so builder calls stay
   * chainable.
   */
  @Override
  public StringSettingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StringSettingViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StringSettingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StringSettingViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StringSettingViewModel_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public StringSettingViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * No layout resource can be used, because buildView always constructs the view in code.
   */
  @Override
  public StringSettingViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public StringSettingViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public StringSettingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StringSettingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StringSettingViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its freshly constructed state. The attribute holders are replaced with
   * new instances instead of being cleared in place, and all assigned bits are dropped, so the
   * required setters must be called again before addTo.
   */
  @Override
  public StringSettingViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    clickListener_Function0 = null;
    text_StringAttributeData = new StringAttributeData();
    value_StringAttributeData = new StringAttributeData();
    super.reset();
    return this;
  }

  /**
   * Equality drives Epoxy's diffing. Listeners count only by whether they are set, while the click
   * function and both attribute holders are compared with their own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StringSettingViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StringSettingViewModel_ that = (StringSettingViewModel_) o;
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
    if (clickListener_Function0 != null ? !clickListener_Function0.equals(that.clickListener_Function0) : that.clickListener_Function0 != null) {
      return false;
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      return false;
    }
    if (value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field so equal models hash alike. For example, with a base hash h and
   * only a bound listener set, the first step gives 31h + 1. Each following field multiplies by 31
   * and adds 1 or 0 for a listener, or the field's own hash.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (clickListener_Function0 != null ? clickListener_Function0.hashCode() : 0);
    _result = 31 * _result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
    _result = 31 * _result + (value_StringAttributeData != null ? value_StringAttributeData.hashCode() : 0);
    return _result;
  }

  /**
   * The click listener and the four optional listeners are left out, so only the text and value
   * data appear before the base model's description.
   */
  @Override
  public String toString() {
    return "StringSettingViewModel_{"
        + "text_StringAttributeData=" + text_StringAttributeData
        + ", value_StringAttributeData=" + value_StringAttributeData
        + "}"
        + super.toString();
  }

  /**
   * Returning the full span count makes the row take a whole grid row. With spanCount 3 it spans
   * all 3 columns at any position.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  /**
   * Returns a fixed 0 instead of a layout-based type, since getDefaultLayout throws for this
   * programmatically built view.
   */
  @Override
  protected int getViewType() {
    return 0;
  }
}
