/*
 * Binds the fragment_data layout: a ConstraintLayout root holding an Epoxy recycler view for the
 * data list, a Toolbar and a title text view. inflate creates the layout, optionally attaches it,
 * and calls bind. bind resolves the three ids in order and builds the binding or throws, naming
 * the first missing view. The toolbar ids are the same resource names FragmentDevicesBinding
 * resolves, which works because Android id names are shared across an app's layouts and each
 * binding searches only its own root.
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
 * A view binding class for the fragment_data.xml layout file.
 */
public final class FragmentDataBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Epoxy's RecyclerView subclass; the cast in bind requires the data_list view to be an
     * EpoxyRecyclerView.
     */
    public final EpoxyRecyclerView dataList;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    private FragmentDataBinding(ConstraintLayout rootView, EpoxyRecyclerView dataList,
            Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.dataList = dataList;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the inflate call; addView attaches the root only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static FragmentDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDataBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.data_list;
            // The explicit cast throws ClassCastException if the view with this id has another
            // type. A null result passes through the cast and reaches the check below.
            EpoxyRecyclerView dataList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (dataList == null) {
                break missingId;
            }

            // R.id.toolbar is resolved only under this rootView, so another layout's toolbar with
            // the same id is never picked up.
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

            // rootView must be a ConstraintLayout; any other root type fails this cast after all
            // three lookups succeed.
            return new FragmentDataBinding((ConstraintLayout) rootView, dataList, toolbar,
                    toolbarTitle);
        }
        // id still holds the failed lookup, e.g. toolbar_title when the list and toolbar were both
        // present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
