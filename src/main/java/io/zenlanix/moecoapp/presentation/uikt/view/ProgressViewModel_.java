/*
 * An Epoxy model that creates a ProgressView in code, stores a progress pair and a drawable
 * resource id, and applies both to the view on bind. Each setter calls onMutation and returns
 * this, so calls can be chained. addTo rejects the model until progress has been given. When a
 * view is rebound over an earlier ProgressViewModel_, only the fields that differ are pushed
 * again. equals and hashCode compare listeners only by whether each is present, so diffing sees a
 * listener being added or removed, but not one being replaced by another.
 */
package io.zenlanix.moecoapp.presentation.uikt.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.zenlanix.moecoapp.R;

import java.util.BitSet;

import kotlin.Pair;

public class ProgressViewModel_ extends EpoxyModel<ProgressView> implements GeneratedModel<ProgressView>, ProgressViewModelBuilder {
    /**
     * The four hooks stay set until reset, and bound or visibility events call them only when they
     * are non-null.
     */
    private OnModelBoundListener<ProgressViewModel_, ProgressView> onModelBoundListener;
    private OnModelUnboundListener<ProgressViewModel_, ProgressView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<ProgressViewModel_, ProgressView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ProgressViewModel_, ProgressView> onModelVisibilityChangedListener;
    /**
     * Bit 0 is set once progress has been given, and addTo refuses the model while it is clear.
     * drawable has no bit and falls back to progress_drawable, ProgressView's own default.
     */
    private final BitSet assignedAttributes = new BitSet(2);
    /**
     * Stays null until progress(...) is called. That setter rejects null, so bit 0 being set means
     * this field is non-null.
     */
    private Pair<Integer, Integer> progress;
    private int drawable = R.drawable.progress_drawable;

    @Override
    public void addTo(EpoxyController controller) {
        // The base registration and addWithDebugValidation run before the progress check, so the
        // exception for a missing progress is thrown only after those steps.
        super.addTo(controller);
        addWithDebugValidation(controller);

        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setProgress");
        }
    }

    @Override
    public ProgressView buildView(ViewGroup parent) {
        ProgressView v = new ProgressView(parent.getContext());
        // Full parent width and content height, set here because no layout resource supplies
        // params for this view.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ProgressView object, final int position) {
        // Throws with this message if the model's state no longer matches what was recorded when
        // it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(ProgressView object) {
        super.bind(object);
        object.setProgress(progress);
        object.setDrawable(drawable);
    }

    @Override
    public void bind(ProgressView object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare against, so every field is
        // applied.
        if (!(previousModel instanceof ProgressViewModel_)) {
            bind(object);
            return;
        }
        ProgressViewModel_ that = (ProgressViewModel_) previousModel;
        super.bind(object);
        // Null-safe comparison. For example, a previous (3, 10) and a new (3, 10) skip
        // setProgress, while a new (4, 10) calls it.
        if ((progress != null ? !progress.equals(that.progress) : that.progress != null)) {
            object.setProgress(progress);
        }
        // Resource ids are plain ints, so a direct comparison decides whether the view needs the
        // new drawable.
        if (drawable != that.drawable) {
            object.setDrawable(drawable);
        }
    }

    @Override
    public void handlePostBind(final ProgressView object, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        // Run after the bound hook, so a change made by that listener or during bind is also
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ProgressViewModel_ onBind(OnModelBoundListener<ProgressViewModel_, ProgressView> listener) {
        // onMutation is called before the field changes, so the base class can check that the
        // model is not altered after being added.
        onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    @Override
    public void unbind(ProgressView object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public ProgressViewModel_ onUnbind(OnModelUnboundListener<ProgressViewModel_, ProgressView> listener) {
        onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ProgressView object) {
        // The listener sees the new state before the base class handles it.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ProgressViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ProgressViewModel_, ProgressView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProgressView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ProgressViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<ProgressViewModel_, ProgressView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    @Override
    public ProgressViewModel_ progress(Pair<Integer, Integer> progress) {
        // Null is refused before bit 0 is set, so a failed call leaves the model still counted as
        // missing progress.
        if (progress == null) {
            throw new IllegalArgumentException("progress cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.progress = progress;
        return this;
    }

    public Pair<Integer, Integer> progress() {
        return progress;
    }

    @Override
    public ProgressViewModel_ drawable(int drawable) {
        // No assignment bit is kept, so any int is accepted, and an unset model keeps the default
        // from the field.
        onMutation();
        this.drawable = drawable;
        return this;
    }

    public int drawable() {
        return drawable;
    }

    @Override
    public ProgressViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ProgressViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ProgressViewModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ProgressViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ProgressViewModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public ProgressViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ProgressViewModel_ layout(int layoutRes) {
        // The view comes only from buildView, so a layout resource has no use and is refused
        // outright.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public ProgressViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ProgressViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ProgressViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ProgressViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public ProgressViewModel_ reset() {
        // Listeners, progress and drawable return to their starting values. Clearing the bits
        // means progress must be given again before the next addTo.
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onModelVisibilityStateChangedListener = null;
        onModelVisibilityChangedListener = null;
        assignedAttributes.clear();
        progress = null;
        drawable = R.drawable.progress_drawable;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProgressViewModel_)) return false;
        if (!super.equals(o)) return false;
        ProgressViewModel_ that = (ProgressViewModel_) o;
        // Only presence is compared, so two models with different non-null listeners still count
        // as equal.
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) return false;
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) return false;
        if ((progress != null ? !progress.equals(that.progress) : that.progress != null)) return false;
        if (drawable != that.drawable) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0. Equal models therefore always hash alike,
        // which the add-time state check also depends on.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (progress != null ? progress.hashCode() : 0);
        // The drawable id is added raw, so models that differ only in drawable usually get
        // different hashes.
        result = 31 * result + drawable;
        return result;
    }

    @Override
    public String toString() {
        // Listeners are left out of the text; only the two data fields and the base description
        // appear.
        return "ProgressViewModel_{" +
                "progress_Pair=" + progress +
                ", drawable_Int=" + drawable +
                "}" + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always fills the whole row. For example, with a totalSpanCount of 3 this returns 3,
        // whatever the position.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // A constant is returned instead of a value derived from a layout, since getDefaultLayout
        // throws for this model.
        return 0;
    }
}
