/*
 * Holds typed references to the views of the fragment_dashboard screen: a ScrollView root, many
 * text views, two plain views and a nested binding for the connection button component. Callers
 * inflate the layout, optionally attaching it to a parent, and bind resolves each id under the
 * root in a fixed order. The connection button is resolved as a view and then handed to
 * ComponentButtonConnectionBinding.bind, so its own children are checked within the same call. A
 * view that is not found ends bind with an exception; otherwise every field is non-null.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * A view binding class for the fragment_dashboard.xml layout file.
 */
public final class FragmentDashboardBinding implements ViewBinding {

    /**
     * Typed as ScrollView so getRoot() gives callers ScrollView methods without a cast.
     */
    private final ScrollView rootView;

    /**
     * The Label and Title fields below come in pairs, but each one is a separate text view
     * resolved by its own id. Nothing in the binding ties a label to its title.
     */
    public final AppCompatTextView dashboardAddressLabel;

    public final AppCompatTextView dashboardAddressTitle;

    /**
     * A nested binding rather than a View: reach the ConnectionButton through
     * dashboardConnectionButton.getRoot(), and its image and text through that binding's fields.
     */
    public final ComponentButtonConnectionBinding dashboardConnectionButton;

    public final AppCompatTextView dashboardConnectionTitle;

    public final AppCompatTextView dashboardDataLastSentLabel;

    public final AppCompatTextView dashboardDataLastSentTitle;

    public final AppCompatTextView dashboardDataTitle;

    public final AppCompatTextView dashboardDataToSendLabel;

    public final AppCompatTextView dashboardDataToSendTitle;

    public final AppCompatTextView dashboardDataTotalSentLabel;

    public final AppCompatTextView dashboardDataTotalSentTitle;

    public final AppCompatTextView dashboardDeviceFoundLabel;

    public final AppCompatTextView dashboardDeviceFoundTitle;

    public final AppCompatTextView dashboardDeviceOverallLabel;

    public final AppCompatTextView dashboardDeviceOverallTitle;

    public final AppCompatTextView dashboardDevicesTitle;

    /**
     * Plain View fields: bind only requires that a view with this id exists, so any view class
     * binds here.
     */
    public final View dashboardHeaderBackground;

    public final View dashboardHeaderSeparator;

    public final AppCompatTextView dashboardNavigationTitle;

    /**
     * Parameters are positional and most share the type AppCompatTextView. A swapped argument in
     * the call at the end of bind would still compile but wire the wrong view to a field, so that
     * call must follow this parameter order exactly.
     */
    private FragmentDashboardBinding(ScrollView rootView,
            AppCompatTextView dashboardAddressLabel, AppCompatTextView dashboardAddressTitle,
            ComponentButtonConnectionBinding dashboardConnectionButton,
            AppCompatTextView dashboardConnectionTitle,
            AppCompatTextView dashboardDataLastSentLabel,
            AppCompatTextView dashboardDataLastSentTitle, AppCompatTextView dashboardDataTitle,
            AppCompatTextView dashboardDataToSendLabel,
            AppCompatTextView dashboardDataToSendTitle,
            AppCompatTextView dashboardDataTotalSentLabel,
            AppCompatTextView dashboardDataTotalSentTitle,
            AppCompatTextView dashboardDeviceFoundLabel,
            AppCompatTextView dashboardDeviceFoundTitle,
            AppCompatTextView dashboardDeviceOverallLabel,
            AppCompatTextView dashboardDeviceOverallTitle,
            AppCompatTextView dashboardDevicesTitle, View dashboardHeaderBackground,
            View dashboardHeaderSeparator, AppCompatTextView dashboardNavigationTitle) {
        this.rootView = rootView;
        this.dashboardAddressLabel = dashboardAddressLabel;
        this.dashboardAddressTitle = dashboardAddressTitle;
        this.dashboardConnectionButton = dashboardConnectionButton;
        this.dashboardConnectionTitle = dashboardConnectionTitle;
        this.dashboardDataLastSentLabel = dashboardDataLastSentLabel;
        this.dashboardDataLastSentTitle = dashboardDataLastSentTitle;
        this.dashboardDataTitle = dashboardDataTitle;
        this.dashboardDataToSendLabel = dashboardDataToSendLabel;
        this.dashboardDataToSendTitle = dashboardDataToSendTitle;
        this.dashboardDataTotalSentLabel = dashboardDataTotalSentLabel;
        this.dashboardDataTotalSentTitle = dashboardDataTotalSentTitle;
        this.dashboardDeviceFoundLabel = dashboardDeviceFoundLabel;
        this.dashboardDeviceFoundTitle = dashboardDeviceFoundTitle;
        this.dashboardDeviceOverallLabel = dashboardDeviceOverallLabel;
        this.dashboardDeviceOverallTitle = dashboardDeviceOverallTitle;
        this.dashboardDevicesTitle = dashboardDevicesTitle;
        this.dashboardHeaderBackground = dashboardHeaderBackground;
        this.dashboardHeaderSeparator = dashboardHeaderSeparator;
        this.dashboardNavigationTitle = dashboardNavigationTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and returns the detached root's binding.
     */
    public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the inflate call so parent only provides layout params for the
     * root. addView attaches it afterwards when attachToParent is true, which needs a non-null
     * parent.
     */
    public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are looked up in field order, and the first absent one ends the search. A layout missing
     * both dashboard_address_label and dashboard_data_title reports only dashboard_address_label.
     */
    public static FragmentDashboardBinding bind(View rootView) {
        int id;
        // Labeled block: every failed lookup breaks to the throw below with id holding the id that
        // failed.
        missingId: {
            id = R.id.dashboard_address_label;
            AppCompatTextView dashboardAddressLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardAddressLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_address_title;
            AppCompatTextView dashboardAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardAddressTitle == null) {
                break missingId;
            }

            // The button is fetched as a plain View first, so a missing
            // dashboard_connection_button is reported through the shared exception below.
            id = R.id.dashboard_connection_button;
            View dashboardConnectionButton = ViewBindings.findChildViewById(rootView, id);
            if (dashboardConnectionButton == null) {
                break missingId;
            }
            // If the button view exists but lacks connection_status_image or
            // connection_status_text, the nested bind throws its own exception naming that inner
            // id rather than dashboard_connection_button. A button that is not a ConnectionButton
            // throws ClassCastException there.
            ComponentButtonConnectionBinding binding_dashboardConnectionButton = ComponentButtonConnectionBinding.bind(dashboardConnectionButton);

            // id moves on only after the nested bind has succeeded.
            id = R.id.dashboard_connection_title;
            AppCompatTextView dashboardConnectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardConnectionTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_data_last_sent_label;
            AppCompatTextView dashboardDataLastSentLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataLastSentLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_data_last_sent_title;
            AppCompatTextView dashboardDataLastSentTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataLastSentTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_data_title;
            AppCompatTextView dashboardDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_data_to_send_label;
            AppCompatTextView dashboardDataToSendLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataToSendLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_data_to_send_title;
            AppCompatTextView dashboardDataToSendTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataToSendTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_data_total_sent_label;
            AppCompatTextView dashboardDataTotalSentLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataTotalSentLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_data_total_sent_title;
            AppCompatTextView dashboardDataTotalSentTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDataTotalSentTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_device_found_label;
            AppCompatTextView dashboardDeviceFoundLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDeviceFoundLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_device_found_title;
            AppCompatTextView dashboardDeviceFoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDeviceFoundTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_device_overall_label;
            AppCompatTextView dashboardDeviceOverallLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDeviceOverallLabel == null) {
                break missingId;
            }

            id = R.id.dashboard_device_overall_title;
            AppCompatTextView dashboardDeviceOverallTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDeviceOverallTitle == null) {
                break missingId;
            }

            id = R.id.dashboard_devices_title;
            AppCompatTextView dashboardDevicesTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardDevicesTitle == null) {
                break missingId;
            }

            // The header background and separator are fetched as plain View, matching their field
            // types, so no widget type is enforced for them.
            id = R.id.dashboard_header_background;
            View dashboardHeaderBackground = ViewBindings.findChildViewById(rootView, id);
            if (dashboardHeaderBackground == null) {
                break missingId;
            }

            id = R.id.dashboard_header_separator;
            View dashboardHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
            if (dashboardHeaderSeparator == null) {
                break missingId;
            }

            // Last lookup; passing it means every id of the screen was found.
            id = R.id.dashboard_navigation_title;
            AppCompatTextView dashboardNavigationTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardNavigationTitle == null) {
                break missingId;
            }

            // The ScrollView cast happens only after all lookups succeed, so a root of another
            // type passes every check and then throws ClassCastException. The argument order must
            // match the constructor's parameter list.
            return new FragmentDashboardBinding((ScrollView) rootView, dashboardAddressLabel,
                    dashboardAddressTitle, binding_dashboardConnectionButton,
                    dashboardConnectionTitle, dashboardDataLastSentLabel,
                    dashboardDataLastSentTitle, dashboardDataTitle, dashboardDataToSendLabel,
                    dashboardDataToSendTitle, dashboardDataTotalSentLabel,
                    dashboardDataTotalSentTitle, dashboardDeviceFoundLabel,
                    dashboardDeviceFoundTitle, dashboardDeviceOverallLabel,
                    dashboardDeviceOverallTitle, dashboardDevicesTitle, dashboardHeaderBackground,
                    dashboardHeaderSeparator, dashboardNavigationTitle);
        }
        // getResourceName returns the full package:type/entry form, so the message carries the
        // package and the id type as well as the entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown for a missing view, so callers see the same exception
        // type whichever id was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
