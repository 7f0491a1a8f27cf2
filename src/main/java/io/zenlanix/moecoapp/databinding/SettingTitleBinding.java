/*
 * Binds a single title text view from a layout that is inflated directly into a caller-supplied
 * parent, so the parent itself becomes the binding's root. inflate attaches the layout's views to
 * parent and then binds parent. bind throws a NullPointerException naming the id if the title view
 * is not among the root's children.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * Wrapper class for views to manage reusable layouts
 */
public final class SettingTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView settingTitleText;

  private SettingTitleBinding(@NonNull View rootView, @NonNull TextView settingTitleText) {
    this.rootView = rootView;
    this.settingTitleText = settingTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent puts the title inside parent's hierarchy, which is why the next line
    // binds parent rather than a separate root view.
    inflater.inflate(R.layout.setting_title, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_title_text;
      TextView settingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleText == null) {
        break missingId;
      }

      return new SettingTitleBinding(rootView, settingTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
