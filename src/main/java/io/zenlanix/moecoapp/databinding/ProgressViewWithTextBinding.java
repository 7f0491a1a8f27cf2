/*
 * Wraps a progress bar and its text label found inside a given container. Unlike the fragment
 * bindings, inflate adds the layout's views straight into the parent and then binds the parent
 * itself, so getRoot returns that container rather than a view of its own.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * Wrapper class for views to manage reusable layouts
 */
public final class ProgressViewWithTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private ProgressViewWithTextBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate with a non-null root attaches the inflated views to parent, so binding
    // parent afterward finds them as its children.
    inflater.inflate(R.layout.progress_view_with_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressViewWithTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // No cast is made, so any View that contains both children can be bound.
      return new ProgressViewWithTextBinding(rootView, progressBar, progressText);
    }
    // Reached only through a break; id then holds whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
