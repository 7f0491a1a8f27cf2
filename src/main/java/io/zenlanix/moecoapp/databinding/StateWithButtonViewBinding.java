/*
 * Exposes a state message text view and a button from a layout inflated directly into a
 * caller-supplied parent, which then serves as the binding's root. inflate attaches the layout's
 * views to parent and binds parent. bind checks the button first and then the text, throwing a
 * NullPointerException that names the first id not found.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * Wrapper class for views to manage reusable layouts
 */
public final class StateWithButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button stateButton;

  @NonNull
  public final TextView stateText;

  private StateWithButtonViewBinding(@NonNull View rootView, @NonNull Button stateButton,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.stateButton = stateButton;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateWithButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming parent, before any inflation happens, because
    // this overload can only attach the layout and never creates it standalone.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.state_with_button_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StateWithButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_button;
      Button stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View containing both children can be wrapped.
      return new StateWithButtonViewBinding(rootView, stateButton, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
