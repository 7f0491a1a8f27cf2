/*
 * Connects the settings screen layout to typed, non-null references for three buttons, four text
 * inputs, one spinner, five switches and ten labels, all under a ScrollView root. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated view to
 * bind. Both routes end in bind, which looks up every child by id and calls the private
 * constructor only once all of them are found. A single absent child stops construction with a
 * NullPointerException naming that id, so a caller never receives a binding with a null field.
 */
package io.zenlanix.moecoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zenlanix.moecoapp.R;

/**
 * Holds the settings views as public final fields. Instances come only from bind, because the
 * constructor is private, so every field is assigned once and stays non-null for the life of the
 * binding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, kept private and exposed through getRoot. bind
   * casts it, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The binding only exposes these buttons; whoever owns the binding has to attach the click
   * handling.
   */
  @NonNull
  public final Button buttonGenerateTransactions;

  @NonNull
  public final Button buttonRefreshMasterData;

  @NonNull
  public final Button buttonSynchronize;

  /**
   * These four inputs are exposed as views only, and the binding keeps no copy of their text, so
   * current values must be read from the fields when needed.
   */
  @NonNull
  public final EditText editGatewayHash;

  @NonNull
  public final EditText editScanningInterval;

  @NonNull
  public final EditText editScanningStoppingInterval;

  @NonNull
  public final EditText editSyncInterval;

  @NonNull
  public final Switch switchBleListener;

  /**
   * This field is typed as Spinner, unlike the Switch fields around it, so code that reads it
   * works with a selected item rather than a checked state.
   */
  @NonNull
  public final Spinner switchEnvironment;

  @NonNull
  public final Switch switchMasterDataExchange;

  @NonNull
  public final Switch switchZenlanixService;

  @NonNull
  public final Switch switchSensor;

  @NonNull
  public final Switch switchTransactionalDataExchange;

  @NonNull
  public final TextView textBleListener;

  @NonNull
  public final TextView textGatewayHash;

  @NonNull
  public final TextView textMasterDataExchange;

  @NonNull
  public final TextView textZenlanixService;

  @NonNull
  public final TextView textScanningInterval;

  @NonNull
  public final TextView textScanningStoppingInterval;

  @NonNull
  public final TextView textSensorService;

  @NonNull
  public final TextView textSwitchEnvironment;

  @NonNull
  public final TextView textSyncInterval;

  /**
   * The field name matches the layout id textTransactionalDataExchang exactly, and bind resolves
   * it through that id.
   */
  @NonNull
  public final TextView textTransactionalDataExchang;

  /**
   * Assigns each argument to the field of the same name. Several neighbouring parameters share a
   * type, so bind must pass views in exactly this order; a swapped pair would still compile.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Button buttonGenerateTransactions,
      @NonNull Button buttonRefreshMasterData, @NonNull Button buttonSynchronize,
      @NonNull EditText editGatewayHash, @NonNull EditText editScanningInterval,
      @NonNull EditText editScanningStoppingInterval, @NonNull EditText editSyncInterval,
      @NonNull Switch switchBleListener, @NonNull Spinner switchEnvironment,
      @NonNull Switch switchMasterDataExchange, @NonNull Switch switchZenlanixService,
      @NonNull Switch switchSensor, @NonNull Switch switchTransactionalDataExchange,
      @NonNull TextView textBleListener, @NonNull TextView textGatewayHash,
      @NonNull TextView textMasterDataExchange, @NonNull TextView textZenlanixService,
      @NonNull TextView textScanningInterval, @NonNull TextView textScanningStoppingInterval,
      @NonNull TextView textSensorService, @NonNull TextView textSwitchEnvironment,
      @NonNull TextView textSyncInterval, @NonNull TextView textTransactionalDataExchang) {
    this.rootView = rootView;
    this.buttonGenerateTransactions = buttonGenerateTransactions;
    this.buttonRefreshMasterData = buttonRefreshMasterData;
    this.buttonSynchronize = buttonSynchronize;
    this.editGatewayHash = editGatewayHash;
    this.editScanningInterval = editScanningInterval;
    this.editScanningStoppingInterval = editScanningStoppingInterval;
    this.editSyncInterval = editSyncInterval;
    this.switchBleListener = switchBleListener;
    this.switchEnvironment = switchEnvironment;
    this.switchMasterDataExchange = switchMasterDataExchange;
    this.switchZenlanixService = switchZenlanixService;
    this.switchSensor = switchSensor;
    this.switchTransactionalDataExchange = switchTransactionalDataExchange;
    this.textBleListener = textBleListener;
    this.textGatewayHash = textGatewayHash;
    this.textMasterDataExchange = textMasterDataExchange;
    this.textZenlanixService = textZenlanixService;
    this.textScanningInterval = textScanningInterval;
    this.textScanningStoppingInterval = textScanningStoppingInterval;
    this.textSensorService = textSensorService;
    this.textSwitchEnvironment = textSwitchEnvironment;
    this.textSyncInterval = textSyncInterval;
    this.textTransactionalDataExchang = textTransactionalDataExchang;
  }

  /**
   * Returns the ScrollView the binding was built on, which is the top of the tree that holds every
   * field.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root receives no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from the parent. The view stays unattached, so bind runs on a detached tree.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done by hand here rather than by the inflater. With attachToParent true the
    // parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so inflated views and views that already exist go through the
    // same id checks.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in field order and returns a binding only if all
   * twenty-three are present. rootView must be the ScrollView root of this layout.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is set before each search, so after a break it
    // still names the view that was not found.
    int id;
    // Any break leaves this block and falls through to the error path below. Only a complete set
    // of views reaches the return inside it.
    missingId: {
      // Lookup order decides which id is reported when several are absent. For example, if both
      // buttonGenerateTransactions and editSyncInterval were missing, only
      // buttonGenerateTransactions would appear in the message.
      id = R.id.buttonGenerateTransactions;
      Button buttonGenerateTransactions = ViewBindings.findChildViewById(rootView, id);
      if (buttonGenerateTransactions == null) {
        break missingId;
      }

      id = R.id.buttonRefreshMasterData;
      Button buttonRefreshMasterData = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshMasterData == null) {
        break missingId;
      }

      id = R.id.buttonSynchronize;
      Button buttonSynchronize = ViewBindings.findChildViewById(rootView, id);
      if (buttonSynchronize == null) {
        break missingId;
      }

      id = R.id.editGatewayHash;
      EditText editGatewayHash = ViewBindings.findChildViewById(rootView, id);
      if (editGatewayHash == null) {
        break missingId;
      }

      id = R.id.editScanningInterval;
      EditText editScanningInterval = ViewBindings.findChildViewById(rootView, id);
      if (editScanningInterval == null) {
        break missingId;
      }

      id = R.id.editScanningStoppingInterval;
      EditText editScanningStoppingInterval = ViewBindings.findChildViewById(rootView, id);
      if (editScanningStoppingInterval == null) {
        break missingId;
      }

      id = R.id.editSyncInterval;
      EditText editSyncInterval = ViewBindings.findChildViewById(rootView, id);
      if (editSyncInterval == null) {
        break missingId;
      }

      id = R.id.switchBleListener;
      Switch switchBleListener = ViewBindings.findChildViewById(rootView, id);
      if (switchBleListener == null) {
        break missingId;
      }

      // The result is assigned to a Spinner variable, so a view of another type under this id
      // fails with a ClassCastException rather than the missing-view error.
      id = R.id.switchEnvironment;
      Spinner switchEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (switchEnvironment == null) {
        break missingId;
      }

      id = R.id.switchMasterDataExchange;
      Switch switchMasterDataExchange = ViewBindings.findChildViewById(rootView, id);
      if (switchMasterDataExchange == null) {
        break missingId;
      }

      id = R.id.switchZenlanixService;
      Switch switchZenlanixService = ViewBindings.findChildViewById(rootView, id);
      if (switchZenlanixService == null) {
        break missingId;
      }

      id = R.id.switchSensor;
      Switch switchSensor = ViewBindings.findChildViewById(rootView, id);
      if (switchSensor == null) {
        break missingId;
      }

      id = R.id.switchTransactionalDataExchange;
      Switch switchTransactionalDataExchange = ViewBindings.findChildViewById(rootView, id);
      if (switchTransactionalDataExchange == null) {
        break missingId;
      }

      id = R.id.textBleListener;
      TextView textBleListener = ViewBindings.findChildViewById(rootView, id);
      if (textBleListener == null) {
        break missingId;
      }

      id = R.id.textGatewayHash;
      TextView textGatewayHash = ViewBindings.findChildViewById(rootView, id);
      if (textGatewayHash == null) {
        break missingId;
      }

      id = R.id.textMasterDataExchange;
      TextView textMasterDataExchange = ViewBindings.findChildViewById(rootView, id);
      if (textMasterDataExchange == null) {
        break missingId;
      }

      id = R.id.textZenlanixService;
      TextView textZenlanixService = ViewBindings.findChildViewById(rootView, id);
      if (textZenlanixService == null) {
        break missingId;
      }

      id = R.id.textScanningInterval;
      TextView textScanningInterval = ViewBindings.findChildViewById(rootView, id);
      if (textScanningInterval == null) {
        break missingId;
      }

      id = R.id.textScanningStoppingInterval;
      TextView textScanningStoppingInterval = ViewBindings.findChildViewById(rootView, id);
      if (textScanningStoppingInterval == null) {
        break missingId;
      }

      id = R.id.textSensorService;
      TextView textSensorService = ViewBindings.findChildViewById(rootView, id);
      if (textSensorService == null) {
        break missingId;
      }

      id = R.id.textSwitchEnvironment;
      TextView textSwitchEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchEnvironment == null) {
        break missingId;
      }

      id = R.id.textSyncInterval;
      TextView textSyncInterval = ViewBindings.findChildViewById(rootView, id);
      if (textSyncInterval == null) {
        break missingId;
      }

      id = R.id.textTransactionalDataExchang;
      TextView textTransactionalDataExchang = ViewBindings.findChildViewById(rootView, id);
      if (textTransactionalDataExchang == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds. The cast to ScrollView is the only point
      // where the root type is checked.
      return new ActivitySettingsBinding((ScrollView) rootView, buttonGenerateTransactions,
          buttonRefreshMasterData, buttonSynchronize, editGatewayHash, editScanningInterval,
          editScanningStoppingInterval, editSyncInterval, switchBleListener, switchEnvironment,
          switchMasterDataExchange, switchZenlanixService, switchSensor,
          switchTransactionalDataExchange, textBleListener, textGatewayHash, textMasterDataExchange,
          textZenlanixService, textScanningInterval, textScanningStoppingInterval,
          textSensorService, textSwitchEnvironment, textSyncInterval,
          textTransactionalDataExchang);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, for example
    // ending in id/editSyncInterval, so the message is readable. It is called only on the failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. It is thrown as a
    // NullPointerException, so handlers for other exception types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
