/*
 * Binds the device_recycler_item layout, a LinearLayout root holding a name text and a uid text.
 * The inflate overloads create the layout, optionally attach it to a parent, and pass the new root
 * to bind. bind finds both text views and either returns the binding or throws, naming the first
 * view it did not find.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * A view binding class for the device_recycler_item.xml layout file.
 */
public final class DeviceRecyclerItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView deviceName;

    public final TextView deviceUid;

    private DeviceRecyclerItemBinding(LinearLayout rootView, TextView deviceName,
            TextView deviceUid) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.deviceUid = deviceUid;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and no parent supplies layout params for the root.
     */
    public static DeviceRecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call, and attaching is done by addView only when
     * attachToParent is true. That path needs a non-null parent.
     */
    public static DeviceRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up device_name before device_uid. If both are absent, only device_name is reported.
     */
    public static DeviceRecyclerItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_uid;
            TextView deviceUid = ViewBindings.findChildViewById(rootView, id);
            if (deviceUid == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here
            // even after both children were found.
            return new DeviceRecyclerItemBinding((LinearLayout) rootView, deviceName, deviceUid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
