/*
 * Binds the component_button_connection layout, whose root is a ConnectionButton holding a status
 * image and a status text. Callers inflate it either detached or attached to a parent, or pass an
 * existing view to bind. FragmentDashboardBinding.bind uses that last route for its nested
 * connection button. bind looks up each child in turn and stops at the first one that is absent,
 * reporting it by resource name.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;
import io.zenlanix.moecoapp.presentation.uikt.view.ConnectionButton;

/**
 * A view binding class for the component_button_connection.xml layout file.
 */
public final class ComponentButtonConnectionBinding implements ViewBinding {

    /**
     * Typed as ConnectionButton so getRoot() hands callers the custom view without a cast.
     */
    private final ConnectionButton rootView;

    public final AppCompatImageView connectionStatusImage;

    public final AppCompatTextView connectionStatusText;

    private ComponentButtonConnectionBinding(ConnectionButton rootView,
            AppCompatImageView connectionStatusImage, AppCompatTextView connectionStatusText) {
        this.rootView = rootView;
        this.connectionStatusImage = connectionStatusImage;
        this.connectionStatusText = connectionStatusText;
    }

    @Override
    public ConnectionButton getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the result detached, for callers that attach the root
     * themselves.
     */
    public static ComponentButtonConnectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to inflate with attachToRoot false, so parent can supply layout params for the
     * root without the root being added to it. addView then attaches the root only when asked. A
     * true attachToParent with a null parent fails at addView.
     */
    public static ComponentButtonConnectionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_button_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentButtonConnectionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.connection_status_image;
            AppCompatImageView connectionStatusImage = ViewBindings.findChildViewById(rootView, id);
            if (connectionStatusImage == null) {
                break missingId;
            }

            id = R.id.connection_status_text;
            AppCompatTextView connectionStatusText = ViewBindings.findChildViewById(rootView, id);
            if (connectionStatusText == null) {
                break missingId;
            }

            // Both children were found at this point, but the cast still throws ClassCastException
            // if rootView is not a ConnectionButton.
            return new ComponentButtonConnectionBinding((ConnectionButton) rootView,
                    connectionStatusImage, connectionStatusText);
        }
        // id still holds the lookup that failed, e.g. connection_status_text when only the image
        // was present, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
