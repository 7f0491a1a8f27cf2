/*
 * Holds a list row's two text views, one for a transaction hash and one for its status, under a
 * RelativeLayout root. The one-argument inflate delegates with no parent. Both paths inflate the
 * row unattached and pass it to bind, which looks up each child by id and throws a
 * NullPointerException naming the first one missing.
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

public final class TransactionRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView transactionHash;

  @NonNull
  public final TextView transactionStatus;

  private TransactionRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView transactionHash, @NonNull TextView transactionStatus) {
    this.rootView = rootView;
    this.transactionHash = transactionHash;
    this.transactionStatus = transactionStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the layout file are not applied until
    // the row is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_recycler_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a row holding only the hash view makes the thrown
    // message name the transaction_status id.
    missingId: {
      id = R.id.transaction_hash;
      TextView transactionHash = ViewBindings.findChildViewById(rootView, id);
      if (transactionHash == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      TextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      // Throws ClassCastException when the row's root is not a RelativeLayout.
      return new TransactionRecyclerItemBinding((RelativeLayout) rootView, transactionHash,
          transactionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
