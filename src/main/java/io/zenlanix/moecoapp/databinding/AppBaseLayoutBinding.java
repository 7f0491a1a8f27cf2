/*
 * Binds the shared frame layout: a DrawerLayout root holding a FrameLayout with id content, a
 * NavigationView and a Toolbar. bind finds the three children by id and takes the drawer from the
 * root itself, so drawerLayout and the private root field are the same object. Any absent id ends
 * in a NullPointerException that names it.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import io.zenlanix.moecoapp.R;

public final class AppBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * This field refers to the same instance as rootView, because bind fills both from one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbar;

  private AppBaseLayoutBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout content,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only shapes the root's layout parameters, and the
    // DrawerLayout is added to the parent just below when requested.
    View root = inflater.inflate(R.layout.app_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is checked first, and the root is cast to DrawerLayout only after content is
      // found. So with a root that is not a drawer and a missing content view, the
      // NullPointerException is raised instead of the ClassCastException.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root view itself is the drawer layout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when content, nav_view and toolbar all exist. The same root object is passed
      // twice, once as the private root and once as drawerLayout.
      return new AppBaseLayoutBinding((DrawerLayout) rootView, content, drawerLayout, navView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
