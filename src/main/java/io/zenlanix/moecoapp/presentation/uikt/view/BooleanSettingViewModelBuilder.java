/*
 * Declares chainable setters that configure a BooleanSettingViewModel_ for a setting with a
 * checked state. They cover its identity, label text, checked flag, check-change callback, and
 * Epoxy bind, unbind, visibility and span-size hooks. Each setter returns the builder so several
 * calls can be chained in one expression.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface to generate {@link BooleanSettingViewModel_} instances.
 */
public interface BooleanSettingViewModelBuilder {
  BooleanSettingViewModelBuilder id(@Nullable CharSequence key);

  BooleanSettingViewModelBuilder id(@Nullable CharSequence key, long id);

  BooleanSettingViewModelBuilder id(@NonNull CharSequence key, @Nullable CharSequence... otherKeys);

  BooleanSettingViewModelBuilder id(long id);

  BooleanSettingViewModelBuilder id(long id1, long id2);

  BooleanSettingViewModelBuilder id(@NonNull Number... ids);

  /**
   * Label text can come from a string resource, a formatted string resource, a plurals resource
   * with a quantity, or a literal CharSequence.
   */
  BooleanSettingViewModelBuilder text(@StringRes int textRes);

  BooleanSettingViewModelBuilder text(@StringRes int textRes, Object... formatArgs);

  BooleanSettingViewModelBuilder textQuantityRes(@PluralsRes int textRes, int quantity,
      Object... formatArgs);

  BooleanSettingViewModelBuilder text(CharSequence text);

  BooleanSettingViewModelBuilder isChecked(boolean isChecked);

  /**
   * The callback receives the Boolean checked state and returns Kotlin's Unit, the function shape
   * used for a callback with no result.
   */
  BooleanSettingViewModelBuilder checkListener(
      Function1<? super Boolean, Unit> checkListener);

  BooleanSettingViewModelBuilder onBind(
      OnModelBoundListener<BooleanSettingViewModel_, BooleanSettingView> listener);

  BooleanSettingViewModelBuilder onUnbind(
      OnModelUnboundListener<BooleanSettingViewModel_, BooleanSettingView> listener);

  BooleanSettingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BooleanSettingViewModel_, BooleanSettingView> listener);

  BooleanSettingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<BooleanSettingViewModel_, BooleanSettingView> listener);

  BooleanSettingViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
