/*
 * Binds the device_info_recycler_item layout: two text views and a status image under a root.
 * inflate puts the layout's views directly into the given parent and binds the parent itself, so
 * the root is whatever ViewGroup the caller supplied. bind checks the views in the order name,
 * status, uid and throws for the first one that is missing. When bind returns, all three view
 * fields are non-null.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * A view binding class for the device_info_recycler_item.xml layout file.
 */
public final class DeviceInfoRecyclerItemBinding implements ViewBinding {

    private final View rootView;

    public final TextView deviceName;

    public final ImageView deviceStatus;

    public final TextView deviceUid;

    private DeviceInfoRecyclerItemBinding(View rootView, TextView deviceName,
            ImageView deviceStatus, TextView deviceUid) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
        this.deviceUid = deviceUid;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent fails here with a NullPointerException whose message is "parent", before
     * anything is inflated. The two-argument inflate attaches the new views to parent, and bind
     * then searches parent for them.
     */
    public static DeviceInfoRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.device_info_recycler_item, parent);
        return bind(parent);
    }

    public static DeviceInfoRecyclerItemBinding bind(View rootView) {
        int id;
        // Labeled block: a failed lookup jumps past the return with id still set to that lookup.
        missingId: {
            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_status;
            ImageView deviceStatus = ViewBindings.findChildViewById(rootView, id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.device_uid;
            TextView deviceUid = ViewBindings.findChildViewById(rootView, id);
            if (deviceUid == null) {
                break missingId;
            }

            return new DeviceInfoRecyclerItemBinding(rootView, deviceName, deviceStatus, deviceUid);
        }
        // Only reached after a break, so the message names the first view of the three that was
        // not found, e.g. device_uid when name and status were present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
