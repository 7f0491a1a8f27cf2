/*
 * Pairs a switch and its text label from the boolean_setting layout with the view that hosts them.
 * inflate adds the layout's views into a caller-given parent and then binds that same parent, so
 * the parent becomes the binding's root. bind can also be called alone on a view tree that is
 * already built. Both routes end in bind, which either returns a binding whose view fields are all
 * non-null or throws.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

import java.util.Objects;

/**
 * A view binding class for the boolean_setting.xml layout file.
 */
public final class BooleanSettingBinding implements ViewBinding {

    private final View rootView;

    public final SwitchCompat booleanSettingSwitch;

    public final AppCompatTextView booleanSettingText;

    private BooleanSettingBinding(View rootView, SwitchCompat booleanSettingSwitch,
            AppCompatTextView booleanSettingText) {
        this.rootView = rootView;
        this.booleanSettingSwitch = booleanSettingSwitch;
        this.booleanSettingText = booleanSettingText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because the layout's views are added straight into it, and the
     * returned binding's getRoot() is that parent rather than a new view.
     */
    public static BooleanSettingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.boolean_setting, parent);
        return bind(parent);
    }

    public static BooleanSettingBinding bind(View rootView) {
        int id;
        // Labeled block: each lookup that finds nothing breaks out, leaving id set to the view
        // that was not found.
        missingId: {
            id = R.id.boolean_setting_switch;
            SwitchCompat booleanSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (booleanSettingSwitch == null) {
                break missingId;
            }

            id = R.id.boolean_setting_text;
            AppCompatTextView booleanSettingText = ViewBindings.findChildViewById(rootView, id);
            if (booleanSettingText == null) {
                break missingId;
            }

            return new BooleanSettingBinding(rootView, booleanSettingSwitch, booleanSettingText);
        }
        // Only reached through a break, so id names the first missing view, e.g.
        // boolean_setting_text when the switch was found but the text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
