/*
 * Declares the chainable setter contract for a settings-row model with a text label, a value label
 * and an optional click callback, along with its ids, lifecycle and visibility listeners and span
 * override. Every method returns the builder so calls can follow one another. Text and value each
 * take a literal, a string resource, a formatted string resource, or a plural resource with a
 * quantity.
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
import kotlin.jvm.functions.Function0;

public interface StringSettingViewModelBuilder {

  /**
   * The key may be null.
   */
  StringSettingViewModelBuilder id(@Nullable CharSequence id);

  StringSettingViewModelBuilder text(@NonNull CharSequence text);

  StringSettingViewModelBuilder text(@StringRes int stringRes);

  StringSettingViewModelBuilder text(@StringRes int stringRes, Object... formatArgs);

  StringSettingViewModelBuilder textQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs);

  StringSettingViewModelBuilder id(long id);

  StringSettingViewModelBuilder id(long id1, long id2);

  StringSettingViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Combines a first key with any number of further keys into one id.
   */
  StringSettingViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  StringSettingViewModelBuilder id(@Nullable Number... ids);

  StringSettingViewModelBuilder onBind(
      OnModelBoundListener<StringSettingViewModel_, StringSettingView> listener);

  StringSettingViewModelBuilder onUnbind(
      OnModelUnboundListener<StringSettingViewModel_, StringSettingView> listener);

  StringSettingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StringSettingViewModel_, StringSettingView> listener);

  StringSettingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StringSettingViewModel_, StringSettingView> listener);

  /**
   * Null means the row has no click callback.
   */
  StringSettingViewModelBuilder clickListener(
      @Nullable Function0<Unit> clickListener);

  /**
   * Takes a literal value that must not be null.
   */
  StringSettingViewModelBuilder value(@NonNull CharSequence value);

  StringSettingViewModelBuilder value(@StringRes int stringRes);

  StringSettingViewModelBuilder value(@StringRes int stringRes, Object... formatArgs);

  /**
   * quantity picks the plural form and formatArgs fill it, as with textQuantityRes.
   */
  StringSettingViewModelBuilder valueQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs);

  /**
   * A null callback leaves the span size to the model.
   */
  StringSettingViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
