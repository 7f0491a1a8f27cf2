/*
 * Wraps a setting row with two AppCompatTextView children, a label and its value, inflated
 * straight into a caller-supplied parent that becomes the binding's root. inflate attaches the
 * views and then binds parent. bind resolves the label first and then the value, throwing a
 * NullPointerException naming the missing id's resource if either is absent.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * Wrapper class for views to manage reusable layouts
 */
public final class StringSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView stringSettingText;

  @NonNull
  public final AppCompatTextView stringSettingValue;

  private StringSettingBinding(@NonNull View rootView,
      @NonNull AppCompatTextView stringSettingText,
      @NonNull AppCompatTextView stringSettingValue) {
    this.rootView = rootView;
    this.stringSettingText = stringSettingText;
    this.stringSettingValue = stringSettingValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StringSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent makes the views part of parent's hierarchy, so the next line binds
    // parent itself as the root.
    inflater.inflate(R.layout.string_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static StringSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.string_setting_text;
      AppCompatTextView stringSettingText = ViewBindings.findChildViewById(rootView, id);
      if (stringSettingText == null) {
        break missingId;
      }

      id = R.id.string_setting_value;
      AppCompatTextView stringSettingValue = ViewBindings.findChildViewById(rootView, id);
      // A missing value view is only reported once the label has been found, because lookups stop
      // at the first failure.
      if (stringSettingValue == null) {
        break missingId;
      }

      return new StringSettingBinding(rootView, stringSettingText, stringSettingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
