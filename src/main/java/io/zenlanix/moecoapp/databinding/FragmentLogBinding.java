/*
 * Holds direct references to the log screen's root LinearLayout, its RecyclerView and its
 * errors-only SwitchCompat, so callers skip repeated view lookups. inflate builds the layout and
 * passes it to bind, which looks up each required child by id and fails fast if any is absent.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * A view binding class for the fragment_log.xml layout file.
 */
public final class FragmentLogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView logList;

    public final SwitchCompat logErrorsOnlySwitch;

    private FragmentLogBinding(LinearLayout rootView, RecyclerView logList,
            SwitchCompat logErrorsOnlySwitch) {
        this.rootView = rootView;
        this.logList = logList;
        this.logErrorsOnlySwitch = logErrorsOnlySwitch;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params; attaching
        // is then done by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLogBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so breaking out leaves it naming the first missing
        // view, whose resource name goes into the exception message.
        missingId: {
            id = R.id.logList;
            RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
            if (logList == null) {
                break missingId;
            }

            id = R.id.log_errors_only_switch;
            SwitchCompat logErrorsOnlySwitch = ViewBindings.findChildViewById(rootView, id);
            if (logErrorsOnlySwitch == null) {
                break missingId;
            }

            return new FragmentLogBinding((LinearLayout) rootView, logList, logErrorsOnlySwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
