/*
 * Gives typed access to a dialog layout whose ConstraintLayout root holds two text fields, a
 * negative button and a positive button. inflate creates the layout and bind resolves all four
 * children by id in a fixed order. bind stops at the first absent child and throws a
 * NullPointerException naming its resource, so no binding is built unless every view is found.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

public final class SettingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText dialogEditText;

  /**
   * Although the name says optional, bind still requires this view and throws without it, just as
   * for the other three.
   */
  @NonNull
  public final EditText dialogEditTextOptional;

  @NonNull
  public final Button dialogNegativeButton;

  @NonNull
  public final Button dialogPositiveButton;

  private SettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText dialogEditText, @NonNull EditText dialogEditTextOptional,
      @NonNull Button dialogNegativeButton, @NonNull Button dialogPositiveButton) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
    this.dialogEditTextOptional = dialogEditTextOptional;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the new view stays the binding root. When attachToParent is
    // true it is added below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the shared error path, with id still
    // holding the id that was not found. For example, a layout lacking the negative button leaves
    // id at R.id.dialog_negative_button.
    missingId: {
      id = R.id.dialog_edit_text;
      EditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.dialog_edit_text_optional;
      EditText dialogEditTextOptional = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditTextOptional == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      Button dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      Button dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new SettingDialogBinding((ConstraintLayout) rootView, dialogEditText,
          dialogEditTextOptional, dialogNegativeButton, dialogPositiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
