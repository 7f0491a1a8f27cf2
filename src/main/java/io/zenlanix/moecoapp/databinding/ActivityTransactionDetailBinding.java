/*
 * Connects the transaction detail layout to sixteen non-null TextView references under a
 * ScrollView root. The views form eight label and value pairs: blockchain hash, device hash,
 * device manufacturer, hash, rejection reason, status, timestamp and type. The inflate methods
 * create the view tree and hand it to bind. bind resolves every child id in turn and builds the
 * binding only when none of them is absent; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * Instances are built only by bind, and all sixteen fields are final and set once, so a binding
 * always refers to one fixed view tree.
 */
public final class ActivityTransactionDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each Label field has a matching Text field with the same stem, such as transactionStatusLabel
   * and transactionStatusText. The two are looked up separately, so either one can be the view
   * reported as missing.
   */
  @NonNull
  public final TextView transactionBlockchainHashLabel;

  @NonNull
  public final TextView transactionBlockchainHashText;

  @NonNull
  public final TextView transactionDeviceHashLabel;

  @NonNull
  public final TextView transactionDeviceHashText;

  @NonNull
  public final TextView transactionDeviceManufacturerLabel;

  @NonNull
  public final TextView transactionDeviceManufacturerText;

  @NonNull
  public final TextView transactionHashLabel;

  @NonNull
  public final TextView transactionHashText;

  /**
   * bind does not treat the rejection reason pair as optional. If either of its views is absent,
   * construction fails exactly as it does for the other pairs.
   */
  @NonNull
  public final TextView transactionRejectionReasonLabel;

  @NonNull
  public final TextView transactionRejectionReasonText;

  @NonNull
  public final TextView transactionStatusLabel;

  @NonNull
  public final TextView transactionStatusText;

  @NonNull
  public final TextView transactionTimestampLabel;

  @NonNull
  public final TextView transactionTimestampText;

  @NonNull
  public final TextView transactionTypeLabel;

  @NonNull
  public final TextView transactionTypeText;

  /**
   * Stores each argument in the field of the same name. Every parameter is a TextView, so the
   * compiler cannot catch two arguments swapped by bind.
   */
  private ActivityTransactionDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView transactionBlockchainHashLabel,
      @NonNull TextView transactionBlockchainHashText, @NonNull TextView transactionDeviceHashLabel,
      @NonNull TextView transactionDeviceHashText,
      @NonNull TextView transactionDeviceManufacturerLabel,
      @NonNull TextView transactionDeviceManufacturerText, @NonNull TextView transactionHashLabel,
      @NonNull TextView transactionHashText, @NonNull TextView transactionRejectionReasonLabel,
      @NonNull TextView transactionRejectionReasonText, @NonNull TextView transactionStatusLabel,
      @NonNull TextView transactionStatusText, @NonNull TextView transactionTimestampLabel,
      @NonNull TextView transactionTimestampText, @NonNull TextView transactionTypeLabel,
      @NonNull TextView transactionTypeText) {
    this.rootView = rootView;
    this.transactionBlockchainHashLabel = transactionBlockchainHashLabel;
    this.transactionBlockchainHashText = transactionBlockchainHashText;
    this.transactionDeviceHashLabel = transactionDeviceHashLabel;
    this.transactionDeviceHashText = transactionDeviceHashText;
    this.transactionDeviceManufacturerLabel = transactionDeviceManufacturerLabel;
    this.transactionDeviceManufacturerText = transactionDeviceManufacturerText;
    this.transactionHashLabel = transactionHashLabel;
    this.transactionHashText = transactionHashText;
    this.transactionRejectionReasonLabel = transactionRejectionReasonLabel;
    this.transactionRejectionReasonText = transactionRejectionReasonText;
    this.transactionStatusLabel = transactionStatusLabel;
    this.transactionStatusText = transactionStatusText;
    this.transactionTimestampLabel = transactionTimestampLabel;
    this.transactionTimestampText = transactionTimestampText;
    this.transactionTypeLabel = transactionTypeLabel;
    this.transactionTypeText = transactionTypeText;
  }

  /**
   * Returns the ScrollView that bind received and cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_transaction_detail, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the sixteen views in the order listed and returns the binding only when all of them
   * exist under rootView.
   */
  @NonNull
  public static ActivityTransactionDetailBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so the error path after a break can name it.
    int id;
    missingId: {
      // The layout ids are snake_case, for example transaction_blockchain_hash_label, while the
      // fields use camelCase. The pairing between them is made only by these lines.
      id = R.id.transaction_blockchain_hash_label;
      TextView transactionBlockchainHashLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionBlockchainHashLabel == null) {
        break missingId;
      }

      id = R.id.transaction_blockchain_hash_text;
      TextView transactionBlockchainHashText = ViewBindings.findChildViewById(rootView, id);
      if (transactionBlockchainHashText == null) {
        break missingId;
      }

      id = R.id.transaction_device_hash_label;
      TextView transactionDeviceHashLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionDeviceHashLabel == null) {
        break missingId;
      }

      id = R.id.transaction_device_hash_text;
      TextView transactionDeviceHashText = ViewBindings.findChildViewById(rootView, id);
      if (transactionDeviceHashText == null) {
        break missingId;
      }

      id = R.id.transaction_device_manufacturer_label;
      TextView transactionDeviceManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionDeviceManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.transaction_device_manufacturer_text;
      TextView transactionDeviceManufacturerText = ViewBindings.findChildViewById(rootView, id);
      if (transactionDeviceManufacturerText == null) {
        break missingId;
      }

      id = R.id.transaction_hash_label;
      TextView transactionHashLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionHashLabel == null) {
        break missingId;
      }

      id = R.id.transaction_hash_text;
      TextView transactionHashText = ViewBindings.findChildViewById(rootView, id);
      if (transactionHashText == null) {
        break missingId;
      }

      id = R.id.transaction_rejection_reason_label;
      TextView transactionRejectionReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionRejectionReasonLabel == null) {
        break missingId;
      }

      id = R.id.transaction_rejection_reason_text;
      TextView transactionRejectionReasonText = ViewBindings.findChildViewById(rootView, id);
      if (transactionRejectionReasonText == null) {
        break missingId;
      }

      id = R.id.transaction_status_label;
      TextView transactionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusLabel == null) {
        break missingId;
      }

      id = R.id.transaction_status_text;
      TextView transactionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusText == null) {
        break missingId;
      }

      id = R.id.transaction_timestamp_label;
      TextView transactionTimestampLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionTimestampLabel == null) {
        break missingId;
      }

      id = R.id.transaction_timestamp_text;
      TextView transactionTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (transactionTimestampText == null) {
        break missingId;
      }

      id = R.id.transaction_type_label;
      TextView transactionTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeLabel == null) {
        break missingId;
      }

      id = R.id.transaction_type_text;
      TextView transactionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeText == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast fails with a ClassCastException
      // if the root is not a ScrollView.
      return new ActivityTransactionDetailBinding((ScrollView) rootView,
          transactionBlockchainHashLabel, transactionBlockchainHashText,
          transactionDeviceHashLabel, transactionDeviceHashText,
          transactionDeviceManufacturerLabel, transactionDeviceManufacturerText,
          transactionHashLabel, transactionHashText, transactionRejectionReasonLabel,
          transactionRejectionReasonText, transactionStatusLabel, transactionStatusText,
          transactionTimestampLabel, transactionTimestampText, transactionTypeLabel,
          transactionTypeText);
    }
    // Converts the failing id to its package:id/entry name, for example ending in
    // id/transaction_status_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first id missing in lookup order, even if later ids are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
