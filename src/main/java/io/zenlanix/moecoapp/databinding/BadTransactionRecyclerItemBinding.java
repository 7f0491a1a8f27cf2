/*
 * Binds the bad_transaction_recycler_item layout: a RelativeLayout root with three TextViews for
 * hash, rejection reason and status. Rows go through bind, which finds each id in order and throws
 * a NullPointerException naming the first one absent, so a returned binding always has all three
 * views.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * Instances are built only by bind, so all three fields are final, non-null and tied to one row
 * view.
 */
public final class BadTransactionRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView transactionHash;

  @NonNull
  public final TextView transactionRejectionReason;

  @NonNull
  public final TextView transactionStatus;

  private BadTransactionRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView transactionHash, @NonNull TextView transactionRejectionReason,
      @NonNull TextView transactionStatus) {
    this.rootView = rootView;
    this.transactionHash = transactionHash;
    this.transactionRejectionReason = transactionRejectionReason;
    this.transactionStatus = transactionStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadTransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadTransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a row inside a container, passing that container as parent gives the row the container's
    // layout parameters. With false, adding the row is left to the container.
    View root = inflater.inflate(R.layout.bad_transaction_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadTransactionRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in the order transaction_hash, transaction_rejection_reason,
      // transaction_status, so with two missing, the earlier one is named.
      id = R.id.transaction_hash;
      TextView transactionHash = ViewBindings.findChildViewById(rootView, id);
      if (transactionHash == null) {
        break missingId;
      }

      id = R.id.transaction_rejection_reason;
      TextView transactionRejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (transactionRejectionReason == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      TextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed, and a root of any
      // other type fails here with a ClassCastException.
      return new BadTransactionRecyclerItemBinding((RelativeLayout) rootView, transactionHash,
          transactionRejectionReason, transactionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
