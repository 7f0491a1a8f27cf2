package io.zenlanix.moecoapp.presentation.uikt.view;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.zenlanix.moecoapp.presentation.uikt.Margins;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chained setters for a SettingGroupView model, each returning the builder so calls can be strung
 * together. The id overloads give the model a stable identity for diffing: models sharing an id
 * are treated as the same item across updates, so ids should be unique within one controller.
 * Margins, listeners, the setup function and the span override are independent settings and can be
 * given in any order.
 */
public interface SettingGroupViewModelBuilder {
    /**
     * Set a hook that will be called when this model is bound.
     */
    SettingGroupViewModelBuilder onBind(
            OnModelBoundListener<SettingGroupViewModel_, SettingGroupView> listener);

    /**
     * Set a hook that will be called when this model is unbound.
     */
    SettingGroupViewModelBuilder onUnbind(
            OnModelUnboundListener<SettingGroupViewModel_, SettingGroupView> listener);

    /**
     * Set a hook that will be called when this model's visibility state changes.
     */
    SettingGroupViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SettingGroupViewModel_, SettingGroupView> listener);

    /**
     * Set a hook that will be called when the visible part of this model's view changes.
     */
    SettingGroupViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SettingGroupViewModel_, SettingGroupView> listener);

    /**
     * Set a function that is called with an {@link EpoxyController}.
     *
     * @param setup the function to set
     */
    SettingGroupViewModelBuilder setupBuilder(Function1<? super EpoxyController, Unit> setup);

    /**
     * Add an id to this model.
     *
     * @param id A stable id for the model to allow for more efficient diffing.
     */
    SettingGroupViewModelBuilder id(long id);

    /**
     * Add an id to this model.
     */
    SettingGroupViewModelBuilder id(long id1, long id2);

    /**
     * Add an id to this model.
     *
     * @param key An id as a key for the model to allow for more efficient diffing.
     */
    SettingGroupViewModelBuilder id(CharSequence key);

    /**
     * Add an id to this model.
     */
    SettingGroupViewModelBuilder id(CharSequence key1, CharSequence... keys);

    /**
     * Add an id to this model.
     *
     * @param key An id as a key for the model to allow for more efficient diffing.
     */
    SettingGroupViewModelBuilder id(CharSequence key, long id);

    /**
     * Add an id to this model.
     *
     * @param ids used to calculate a stable id for this model to allow for more efficient diffing.
     */
    SettingGroupViewModelBuilder id(Number... ids);

    /**
     * Set the margins of this view.
     *
     * @param margins values to position this view within the parent view
     */
    SettingGroupViewModelBuilder margins(Margins margins);

    /**
     * Specifies an override for the number of spans this model occupies in a grid.
     *
     * @param spanSizeCallback A callback that will be called when calculating the span size of this
     *                         model in its grid layout.
     */
    SettingGroupViewModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
