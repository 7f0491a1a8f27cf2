/*
 * Declares the chained setters used to configure a DeviceViewModel_, each of which returns the
 * builder. The uid and name values can each be given as a CharSequence, a string resource with
 * optional format args, or a plural resource with a quantity. The builder also takes a status
 * image resource, a click callback with no arguments, a span-size override, and bind, unbind and
 * visibility listeners typed to DeviceViewModel_ and DeviceView.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder interface for {@link DeviceViewModel_}.
 */
public interface DeviceViewModelBuilder {

  DeviceViewModelBuilder id(long id);

  DeviceViewModelBuilder id(long id1, long id2);

  DeviceViewModelBuilder id(CharSequence key);

  /**
   * Builds the id from one key followed by any number of further keys.
   */
  DeviceViewModelBuilder id(CharSequence key1, CharSequence... key2);

  DeviceViewModelBuilder id(CharSequence key, long id);

  DeviceViewModelBuilder id(Number... ids);

  DeviceViewModelBuilder uid(CharSequence uid);

  DeviceViewModelBuilder uid(int uidStringRes);

  DeviceViewModelBuilder uid(int uidStringRes, Object... formatArgs);

  /**
   * The quantity selects the plural form of uidPluralRes, and formatArgs then fill it.
   */
  DeviceViewModelBuilder uidQuantityRes(int uidPluralRes, int quantity, Object... formatArgs);

  DeviceViewModelBuilder name(CharSequence name);

  DeviceViewModelBuilder name(int nameStringRes);

  DeviceViewModelBuilder name(int nameStringRes, Object... formatArgs);

  /**
   * As with uid, the quantity selects the plural form of the name resource.
   */
  DeviceViewModelBuilder nameQuantityRes(int nameStringRes, int quantity, Object... formatArgs);

  /**
   * Takes a drawable resource id, not a loaded image.
   */
  DeviceViewModelBuilder statusImage(int statusImageRes);

  /**
   * Function0 receives no arguments, so the callback is not told which device was clicked.
   */
  DeviceViewModelBuilder clickListener(Function0<Unit> clickListener);

  DeviceViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  DeviceViewModelBuilder onBind(OnModelBoundListener<DeviceViewModel_, io.zenlanix.moecoapp.presentation.uikt.view.DeviceView> listener);

  DeviceViewModelBuilder onUnbind(OnModelUnboundListener<DeviceViewModel_, io.zenlanix.moecoapp.presentation.uikt.view.DeviceView> listener);

  DeviceViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DeviceViewModel_, io.zenlanix.moecoapp.presentation.uikt.view.DeviceView> listener);

  DeviceViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<DeviceViewModel_, io.zenlanix.moecoapp.presentation.uikt.view.DeviceView> listener);
}
