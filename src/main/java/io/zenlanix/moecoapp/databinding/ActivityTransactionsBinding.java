/*
 * Gives typed access to the transaction list screen: a ConstraintLayout root holding a TextView
 * under empty_view, a SwipeRefreshLayout and a RecyclerViewEmptySupport list. Either inflate
 * method builds the tree and passes it to bind. bind resolves the three ids in order and then
 * either returns the binding or throws a NullPointerException that names the first absent id.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;
import io.zenlanix.moecoapp.presentation.uikt.view.RecyclerViewEmptySupport;

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Because the field is typed as RecyclerViewEmptySupport, a plain RecyclerView under
   * transactions_list fails the assignment with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final RecyclerViewEmptySupport transactionsList;

  private ActivityTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerViewEmptySupport transactionsList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.transactionsList = transactionsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching follows separately when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in the order empty_view, refreshLayout, transactions_list, and the
      // first one missing is the id reported.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.transactions_list;
      RecyclerViewEmptySupport transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails only after all three
      // children were found.
      return new ActivityTransactionsBinding((ConstraintLayout) rootView, emptyView, refreshLayout,
          transactionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
