/*
 * Describes one full-width list row that shows a device. The model holds a name, a uid, a status
 * image id and a click callback, builds a DeviceView in code and pushes those values into it on
 * bind. Setters record which required values were given in a BitSet that addTo checks, and they
 * call onMutation before changing anything. equals and hashCode cover the same values, so the list
 * can compare an old and a new model and rebind only the attributes that changed.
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

/**
 * Implements DeviceViewModelBuilder, and every setter returns this, so calls can be chained while
 * a controller builds its models.
 */
public class DeviceViewModel_ extends EpoxyModel<DeviceView>
    implements GeneratedModel<DeviceView>, DeviceViewModelBuilder {
  private OnModelBoundListener<DeviceViewModel_, DeviceView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DeviceViewModel_, DeviceView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DeviceViewModel_, DeviceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DeviceViewModel_, DeviceView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Records which setters have run: bit 0 for clickListener, bit 2 for uid and bit 3 for name.
   * statusImage sets no bit, so it is optional and stays 0 unless set; reset clears every bit.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  /**
   * Compared with equals in both equals and the diffing bind, so passing a new function object on
   * each build makes the model differ and pushes the callback again.
   */
  private Function0<Unit> clickListener;

  private int statusImage = 0;

  /**
   * Holds either plain text or a string or plural resource with its arguments, and is only turned
   * into a string against the view's Context at bind time.
   */
  private StringAttributeData uid = new StringAttributeData();

  private StringAttributeData name = new StringAttributeData();

  @Override
  public void addTo(EpoxyController controller) {
    // The required-value checks come after super.addTo and the debug validation, so the model has
    // already been handed to the controller when one of them throws.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked in the order name, uid, clickListener, and only the first missing one is reported;
    // for example, a model with only uid set fails on name.
    if (!assignedAttributes_epoxyGeneratedModel.get(3)) {
      throw new IllegalStateException("A value is required for setName");
    }

    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setUid");
    }

    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for clickListener");
    }
  }

  @Override
  public DeviceView buildView(ViewGroup parent) {
    // The view is built in code from the parent's Context, with full width and wrapping height. No
    // layout resource is involved, which is why layout() and getDefaultLayout() throw.
    DeviceView v = new DeviceView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DeviceView object, final int position) {
    // Throws if a setter ran between the model being added and this bind, because the state no
    // longer matches what was recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(DeviceView object) {
    super.bind(object);
    // Text attributes are resolved with the view's Context on every bind, so resource ids and
    // format arguments are applied here and not when they are set.
    object.setName(name.toString(object.getContext()));
    object.statusImage(statusImage);
    object.setUid(uid.toString(object.getContext()));
    object.clickListener(clickListener);
  }

  @Override
  public void bind(DeviceView object, EpoxyModel previousModel) {
    // When the previous model is missing or of another type there is nothing to compare against,
    // so the full bind pushes every attribute.
    if (!(previousModel instanceof DeviceViewModel_)) {
      bind(object);
      return;
    }
    DeviceViewModel_ that = (DeviceViewModel_) previousModel;
    super.bind(object);
    // Each attribute is pushed only when it differs from the previous model. For example, if only
    // statusImage changed from 0 to a new id, the view gets just statusImage() and no other call.
    if (name != null ? !name.equals(that.name) : that.name != null) {
      object.setName(name.toString(object.getContext()));
    }
    if (statusImage != that.statusImage) {
      object.statusImage(statusImage);
    }
    if (uid != null ? !uid.equals(that.uid) : that.uid != null) {
      object.setUid(uid.toString(object.getContext()));
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      object.clickListener(clickListener);
    }
  }

  @Override
  public void handlePostBind(DeviceView object, int position) {
    // The bound listener runs before the check, so a listener that calls a setter on this model
    // causes the check to throw.
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DeviceViewModel_ onBind(
      OnModelBoundListener<DeviceViewModel_, DeviceView> listener) {
    // equals and hashCode only see whether a listener is present, so going from null to a listener
    // changes the model's identity, while swapping one listener for another does not.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DeviceView object) {
    super.unbind(object);
    if(onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public DeviceViewModel_ onUnbind(
      OnModelUnboundListener<DeviceViewModel_, DeviceView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      DeviceView object) {
    // The user listener is called before the base class handler.
    if(onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DeviceViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DeviceViewModel_, DeviceView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DeviceView object) {
    if(onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DeviceViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DeviceViewModel_, DeviceView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DeviceViewModel_ clickListener(Function0<Unit> clickListener) {
    // A null is rejected before the bit is set, so clickListener stays unassigned and addTo still
    // throws for it.
    if (clickListener == null) {
      throw new IllegalArgumentException("clickListener cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public Function0<Unit> clickListener() {
    return clickListener;
  }

  @Override
  public DeviceViewModel_ statusImage(int statusImage) {
    onMutation();
    this.statusImage = statusImage;
    return this;
  }

  public int statusImage() {
    return statusImage;
  }

  @SuppressWarnings("unused")
  public CharSequence getUid(Context context) {
    return uid.toString(context);
  }

  @Override
  public DeviceViewModel_ uid(CharSequence uid) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (uid == null) {
      throw new IllegalArgumentException("uid cannot be null");
    }
    this.uid.setValue(uid);
    return this;
  }

  @Override
  public DeviceViewModel_ uid(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.uid.setValue(stringRes);
    return this;
  }

  @Override
  public DeviceViewModel_ uid(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.uid.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public DeviceViewModel_ uidQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.uid.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @SuppressWarnings("unused")
  public CharSequence getName(Context context) {
    return name.toString(context);
  }

  @Override
  public DeviceViewModel_ name(CharSequence name) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    this.name.setValue(name);
    return this;
  }

  @Override
  public DeviceViewModel_ name(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    this.name.setValue(stringRes);
    return this;
  }

  @Override
  public DeviceViewModel_ name(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    this.name.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public DeviceViewModel_ nameQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    this.name.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public DeviceViewModel_ id(long id) {
    // The id overloads only delegate to the base class and return this, so a chain keeps the
    // DeviceViewModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public DeviceViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DeviceViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DeviceViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DeviceViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DeviceViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DeviceViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DeviceViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public DeviceViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DeviceViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DeviceViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DeviceViewModel_ reset() {
    // Drops the listeners and click callback, sets statusImage back to 0 and creates new text
    // holders so no earlier value is kept. After this, addTo throws until name, uid and
    // clickListener are set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    clickListener = null;
    statusImage = 0;
    this.uid = new StringAttributeData();
    this.name = new StringAttributeData();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DeviceViewModel_)) return false;
    if (!super.equals(o)) return false;
    DeviceViewModel_ that = (DeviceViewModel_) o;
    // Listeners are compared only by presence, so two models with different bound-listener objects
    // still count as equal.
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
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    if (statusImage != that.statusImage) {
      return false;
    }
    if (uid != null ? !uid.equals(that.uid) : that.uid != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals step for step: each listener adds 1 or 0. For example, with only a bound
    // listener set, the first step gives 31 * base + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + statusImage;
    result = 31 * result + (uid != null ? uid.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // clickListener and the four listeners are left out of the text.
    return "DeviceViewModel_{" +
        "statusImage_Int=" + statusImage +
        ", uid_StringAttributeData=" + uid +
        ", name_StringAttributeData=" + name +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the full span count, so in a 3-span grid this row takes all 3 spans.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A fixed view type of 0, shared by every DeviceViewModel_, is used because there is no layout
    // resource to derive one from.
    return 0;
  }
}
