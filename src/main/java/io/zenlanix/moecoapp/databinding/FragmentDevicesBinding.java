/*
 * Binds the fragment_devices layout: a ConstraintLayout root holding an Epoxy recycler view for
 * the device list, a Toolbar and a title text view. inflate creates the root detached or attached
 * to a parent and calls bind. bind resolves device_list, toolbar and toolbar_title in that order
 * and either returns the binding with every field non-null or throws for the first view not found.
 * Its toolbar ids are the same resource names FragmentDataBinding uses, each resolved only inside
 * its own root.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import io.zenlanix.moecoapp.R;

/**
 * A view binding class for the fragment_devices.xml layout file.
 */
public final class FragmentDevicesBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * The cast in bind requires the device_list view to be an EpoxyRecyclerView.
     */
    public final EpoxyRecyclerView deviceList;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    private FragmentDevicesBinding(ConstraintLayout rootView, EpoxyRecyclerView deviceList,
            Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.deviceList = deviceList;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means the root stays detached and no parent supplies layout params for it.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the inflate call so parent only supplies layout params. addView
     * attaches the root when attachToParent is true, and that path needs a non-null parent.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDevicesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.device_list;
            // The cast throws ClassCastException for a view of another type. A null result passes
            // through the cast and is caught by the check below.
            EpoxyRecyclerView deviceList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all lookups succeed, so a wrong root type
            // surfaces here as ClassCastException.
            return new FragmentDevicesBinding((ConstraintLayout) rootView, deviceList, toolbar,
                    toolbarTitle);
        }
        // Reached only through a break, so the message names the first missing view of
        // device_list, toolbar and toolbar_title, in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
