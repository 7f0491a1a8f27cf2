/*
 * Declares the chainable setters for a StateWithButtonView list model. Each call returns the
 * builder, so id, listeners, span override, button callback and text can be set in one expression
 * before the model is added to a controller.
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
 * A builder interface for constructing a model using a fluent API.
 */
public interface StateWithButtonViewModelBuilder {
  StateWithButtonViewModelBuilder id(long id);

  StateWithButtonViewModelBuilder id(long id1, long id2);

  StateWithButtonViewModelBuilder id(CharSequence key);

  StateWithButtonViewModelBuilder id(CharSequence key1, long id2);

  StateWithButtonViewModelBuilder id(CharSequence key1, CharSequence... keys);

  StateWithButtonViewModelBuilder id(Number... ids);

  StateWithButtonViewModelBuilder onBind(
      OnModelBoundListener<StateWithButtonViewModel_, StateWithButtonView> listener);

  StateWithButtonViewModelBuilder onUnbind(
      OnModelUnboundListener<StateWithButtonViewModel_, StateWithButtonView> listener);

  StateWithButtonViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StateWithButtonViewModel_, StateWithButtonView> listener);

  StateWithButtonViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StateWithButtonViewModel_, StateWithButtonView> listener);

  StateWithButtonViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Takes a no-argument callback run for the view's button.
   */
  StateWithButtonViewModelBuilder buttonListener(Function0<Unit> buttonListener);

  /**
   * Text can be a literal, a string resource, a formatted resource, or a plural resource chosen by
   * quantity.
   */
  StateWithButtonViewModelBuilder text(CharSequence text);

  StateWithButtonViewModelBuilder text(int stringRes);

  StateWithButtonViewModelBuilder text(int stringRes, Object... formatArgs);

  StateWithButtonViewModelBuilder textQuantityRes(
      int quantityStringRes, int quantity, Object... formatArgs);
}
