/*
 * Declares the chained setters for a settings title item. They cover ids, text given as a resource
 * (optionally with format args or a quantity) or as a CharSequence, a button callback, lifecycle
 * and visibility listeners, and a span override. Every method returns the builder so that calls
 * can be chained.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SettingTitleViewModelBuilder {
  SettingTitleViewModelBuilder id(long id);

  SettingTitleViewModelBuilder id(long id1, long id2);

  SettingTitleViewModelBuilder id(CharSequence key);

  SettingTitleViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  SettingTitleViewModelBuilder id(CharSequence key, long id);

  SettingTitleViewModelBuilder id(Number... ids);

  /**
   * The text overloads accept a resource id, a resource id with format arguments, a CharSequence,
   * or a resource id with a quantity and format arguments.
   */
  SettingTitleViewModelBuilder text(int textRes);

  SettingTitleViewModelBuilder text(int textRes, Object... formatArgs);

  SettingTitleViewModelBuilder text(CharSequence text);

  SettingTitleViewModelBuilder textQuantityRes(int textRes, int quantity, Object... formatArgs);

  /**
   * The callback is a Function0 returning Unit, so it takes no arguments and gives back no result.
   */
  SettingTitleViewModelBuilder buttonListener(Function0<Unit> buttonListener);

  /**
   * The listener types carry SettingTitleViewModel_ and SettingTitleView, so callbacks receive the
   * concrete model and view.
   */
  SettingTitleViewModelBuilder onBind(OnModelBoundListener<SettingTitleViewModel_, SettingTitleView> listener);

  SettingTitleViewModelBuilder onUnbind(OnModelUnboundListener<SettingTitleViewModel_, SettingTitleView> listener);

  SettingTitleViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettingTitleViewModel_, SettingTitleView> listener);

  SettingTitleViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettingTitleViewModel_, SettingTitleView> listener);

  SettingTitleViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
