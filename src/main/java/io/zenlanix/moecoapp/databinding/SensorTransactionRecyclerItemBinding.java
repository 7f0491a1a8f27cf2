/*
 * Keeps direct references to a list row's two text views, one for a transaction's data and one for
 * its date, under a RelativeLayout root. Both inflate overloads create the row and pass it to
 * bind. bind finds each required child by id and throws if one is absent, and it can also wrap a
 * row that already exists.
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

public final class SensorTransactionRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView transactionData;

  @NonNull
  public final TextView transactionDate;

  private SensorTransactionRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView transactionData, @NonNull TextView transactionDate) {
    this.rootView = rootView;
    this.transactionData = transactionData;
    this.transactionDate = transactionDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorTransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorTransactionRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached, and parent only supplies layout parameters. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView below.
    View root = inflater.inflate(R.layout.sensor_transaction_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorTransactionRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view for the error
    // message below.
    missingId: {
      id = R.id.transaction_data;
      TextView transactionData = ViewBindings.findChildViewById(rootView, id);
      if (transactionData == null) {
        break missingId;
      }

      id = R.id.transaction_date;
      TextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new SensorTransactionRecyclerItemBinding((RelativeLayout) rootView, transactionData,
          transactionDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
