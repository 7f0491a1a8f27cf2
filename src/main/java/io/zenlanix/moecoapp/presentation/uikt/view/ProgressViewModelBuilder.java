/*
 * Declares the chainable setters for a progress list item. Each method returns the builder so
 * calls can follow one another, and the listener methods are typed to ProgressViewModel_ and
 * ProgressView.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Pair;

public interface ProgressViewModelBuilder {
  /**
   * The six id overloads take a long, several numbers, two longs or text keys, each giving the
   * item its identity in the list.
   */
  ProgressViewModelBuilder id(long id);

  ProgressViewModelBuilder id(Number... ids);

  ProgressViewModelBuilder id(long id1, long id2);

  ProgressViewModelBuilder id(CharSequence key);

  ProgressViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  ProgressViewModelBuilder id(CharSequence key, long id);

  /**
   * Takes both Integers together as one Pair value, while drawable below takes a single int.
   */
  ProgressViewModelBuilder progress(Pair<Integer, Integer> value);

  ProgressViewModelBuilder drawable(int drawable);

  ProgressViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ProgressViewModelBuilder onBind(
      OnModelBoundListener<ProgressViewModel_, ProgressView> listener);

  ProgressViewModelBuilder onUnbind(
      OnModelUnboundListener<ProgressViewModel_, ProgressView> listener);

  ProgressViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProgressViewModel_, ProgressView> listener);

  ProgressViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProgressViewModel_, ProgressView> listener);
}
