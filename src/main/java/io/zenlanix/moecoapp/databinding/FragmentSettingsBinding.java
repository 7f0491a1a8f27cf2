/*
 * Binds the settings screen layout, a LinearLayout root holding one EpoxyRecyclerView. inflate
 * creates the views and hands the root to bind, which resolves the list by id or throws an
 * exception naming the missing id.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import io.zenlanix.moecoapp.R;

/**
 * A view binding class for the fragment_settings.xml layout file.
 */
public final class FragmentSettingsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EpoxyRecyclerView settingsList;

    private FragmentSettingsBinding(LinearLayout rootView, EpoxyRecyclerView settingsList) {
        this.rootView = rootView;
        this.settingsList = settingsList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params here; with attachToParent true it
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.settings_list;
            EpoxyRecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
            if (settingsList == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other view type throws
            // ClassCastException.
            return new FragmentSettingsBinding((LinearLayout) rootView, settingsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
