/*
 * An Epoxy model that builds a BooleanSettingView in code and pushes three values into it: a
 * checked flag, a check callback taking a Boolean, and a label text. Callers chain setters before
 * the model is added to an EpoxyController; each setter calls onMutation and returns this. addTo
 * then requires that the callback and the text were both set, which a bit set records. On bind the
 * model pushes every value, or only the changed ones when given the previous model of the same
 * class. equals and hashCode cover the bound values and whether each listener is present.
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
import kotlin.jvm.functions.Function1;

public class BooleanSettingViewModel_ extends EpoxyModel<BooleanSettingView> implements GeneratedModel<BooleanSettingView>, BooleanSettingViewModelBuilder {
  private OnModelBoundListener<BooleanSettingViewModel_, BooleanSettingView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<BooleanSettingViewModel_, BooleanSettingView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<BooleanSettingViewModel_, BooleanSettingView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<BooleanSettingViewModel_, BooleanSettingView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Records which required setters have run: bit 1 for checkListener and bit 2 for any text
   * overload. Bit 0 is never set or read here, and isChecked has no bit.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Defaults to false and needs no setter call, so addTo never checks it.
   */
  private boolean isChecked_Boolean = false;

  /**
   * Stays null until checkListener is called, and that method rejects null.
   */
  private Function1<? super Boolean, Unit> checkListener_Function1 = null;

  /**
   * Holds a CharSequence, or a string or plural resource with format args, and resolves it against
   * a Context only at bind time or in getText.
   */
  private StringAttributeData text_StringAttributeData = new StringAttributeData();

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This registers the model and records its state, so the later
    // validateStateHasNotChangedSinceAdded calls can detect setter calls made after adding.
    addWithDebugValidation(controller);
    // The required-value checks run after the model has reached the controller. A model given only
    // text therefore throws here with the setCheckListener message.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setCheckListener");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public BooleanSettingView buildView(ViewGroup parent) {
    // The view is created from the parent's context with no layout resource, which is why layout()
    // and getDefaultLayout throw.
    BooleanSettingView v_epoxyGeneratedModel = new BooleanSettingView(parent.getContext());
    // Width matches the parent and height wraps the content.
    v_epoxyGeneratedModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_epoxyGeneratedModel;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final BooleanSettingView view_epoxyGeneratedModel, final int position) {
    // Throws if any setter changed the model between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(BooleanSettingView view_epoxyGeneratedModel) {
    super.bind(view_epoxyGeneratedModel);
    view_epoxyGeneratedModel.setCheckListener(checkListener_Function1);
    view_epoxyGeneratedModel.isChecked(isChecked_Boolean);
    // The text is resolved with the view's own context, so resource ids become strings only at
    // this point.
    view_epoxyGeneratedModel.setText(text_StringAttributeData.toString(view_epoxyGeneratedModel.getContext()));
  }

  @SuppressWarnings({
      "unchecked",
      "StatementWithEmptyBody"
  })
  @Override
  public void bind(BooleanSettingView view_epoxyGeneratedModel,
      EpoxyModel previousModel_epoxyGeneratedModel) {
    // A null previous model also fails instanceof, so it gets the full bind as well.
    if (!(previousModel_epoxyGeneratedModel instanceof BooleanSettingViewModel_)) {
      bind(view_epoxyGeneratedModel);
      return;
    }
    BooleanSettingViewModel_ that = (BooleanSettingViewModel_) previousModel_epoxyGeneratedModel;
    super.bind(view_epoxyGeneratedModel);
    // The listener is compared with equals, so a callback object that does not override equals
    // matches only itself. A new lambda on each rebuild is therefore pushed to the view again.
    if (checkListener_Function1 != null ? !checkListener_Function1.equals(that.checkListener_Function1) : that.checkListener_Function1 != null) {
      view_epoxyGeneratedModel.setCheckListener(checkListener_Function1);
    }
    // Only a changed flag reaches the view. For example, true before and true now skips the call.
    if (isChecked_Boolean != that.isChecked_Boolean) {
      view_epoxyGeneratedModel.isChecked(isChecked_Boolean);
    }
    // This field is never null, because it is initialized and reset replaces it with a new
    // instance, so only the equals branch applies.
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      view_epoxyGeneratedModel.setText(text_StringAttributeData.toString(view_epoxyGeneratedModel.getContext()));
    }
  }

  @Override
  public void handlePostBind(BooleanSettingView view_epoxyGeneratedModel, int position) {
    // The bound listener runs after the view has received its values. The check that follows
    // throws if the listener changed this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view_epoxyGeneratedModel, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public BooleanSettingViewModel_ onBind(
      OnModelBoundListener<BooleanSettingViewModel_, BooleanSettingView> listener) {
    // onMutation lets Epoxy reject changes made after the model was added to a controller. Every
    // setter below calls it.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(BooleanSettingView view_epoxyGeneratedModel) {
    super.unbind(view_epoxyGeneratedModel);
    // The unbind listener runs after the base unbind, and only if one was registered.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view_epoxyGeneratedModel);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public BooleanSettingViewModel_ onUnbind(
      OnModelUnboundListener<BooleanSettingViewModel_, BooleanSettingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      BooleanSettingView view_epoxyGeneratedModel) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is notified before the base class handles the state change.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view_epoxyGeneratedModel, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view_epoxyGeneratedModel);
  }

  /**
   * Register a listener that will be called when this model visibility state changed.
   */
  public BooleanSettingViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BooleanSettingViewModel_, BooleanSettingView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BooleanSettingView view_epoxyGeneratedModel) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener receives the same visible fractions and pixel sizes that are then passed to
      // the base class.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view_epoxyGeneratedModel, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view_epoxyGeneratedModel);
  }

  /**
   * Register a listener that will be called when this model visibility changed.
   */
  public BooleanSettingViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BooleanSettingViewModel_, BooleanSettingView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Sets no bit in the bit set, because the false default is acceptable to addTo.
   */
  public BooleanSettingViewModel_ isChecked(boolean isChecked) {
    onMutation();
    this.isChecked_Boolean = isChecked;
    return this;
  }

  public boolean isChecked() {
    return isChecked_Boolean;
  }

  public BooleanSettingViewModel_ checkListener(Function1<? super Boolean, Unit> checkListener) {
    // A null check listener is rejected before the bit is set or onMutation runs.
    if (checkListener == null) {
      throw new IllegalArgumentException("checkListener cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.checkListener_Function1 = checkListener;
    return this;
  }

  public Function1<? super Boolean, Unit> checkListener() {
    return checkListener_Function1;
  }

  /**
   * Resolves the stored text with the caller's context, whether it is plain text or a resource.
   */
  public CharSequence getText(Context context) {
    return text_StringAttributeData.toString(context);
  }

  public BooleanSettingViewModel_ text(CharSequence text) {
    // This overload runs onMutation and sets bit 2 before checking for null.
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text_StringAttributeData.setValue(text);
    return this;
  }

  /**
   * The resource id is stored unresolved and is looked up only when text is needed.
   */
  public BooleanSettingViewModel_ text(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.text_StringAttributeData.setValue(stringRes);
    return this;
  }

  /**
   * The format args are stored with the id and are applied when the string is resolved.
   */
  public BooleanSettingViewModel_ text(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.text_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  /**
   * The quantity selects the plural form for the locale, for example the form for 1 versus the
   * form for 5, and the format args then fill it.
   */
  public BooleanSettingViewModel_ textQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.text_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ layout(int layoutRes) {
    // Programmatic views have no layout resource, so setting one always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public BooleanSettingViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public BooleanSettingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BooleanSettingViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BooleanSettingViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    isChecked_Boolean = false;
    checkListener_Function1 = null;
    text_StringAttributeData = new StringAttributeData();
    // The base reset runs last, after this model's own fields.
    super.reset();
    return this;
  }

  /**
   * Equality treats listeners by presence only. Two models with different bound listeners but
   * identical values compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BooleanSettingViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BooleanSettingViewModel_ that = (BooleanSettingViewModel_) o;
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
    if (isChecked_Boolean != that.isChecked_Boolean) {
      return false;
    }
    // The check callback, unlike the lifecycle listeners, is compared with equals.
    if (checkListener_Function1 != null ? !checkListener_Function1.equals(that.checkListener_Function1) : that.checkListener_Function1 != null) {
      return false;
    }
    if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals. Each listener adds 1 if present and 0 if absent; for example, a model with
    // only a bound listener gets 1, 0, 0, 0 for these four steps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isChecked_Boolean ? 1 : 0);
    result = 31 * result + (checkListener_Function1 != null ? checkListener_Function1.hashCode() : 0);
    result = 31 * result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the checked flag and the text, and appends the base model's description.
    return "BooleanSettingViewModel_{"
        + "isChecked_Boolean=" + isChecked_Boolean
        + ", text_StringAttributeData=" + text_StringAttributeData
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always fills a whole grid row. For example, with totalSpanCount 3 it returns 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
