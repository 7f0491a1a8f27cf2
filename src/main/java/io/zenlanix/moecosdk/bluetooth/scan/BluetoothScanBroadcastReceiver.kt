package io.zenlanix.moecosdk.bluetooth.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.zenlanix.moecosdk.di.InjectorProvider

/**
 * Receives the results of the background scan that BluetoothScannerImpl starts with its
 * PendingIntent, and hands them to that scanner.
 */
class BluetoothScanBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val injector = (context.applicationContext as InjectorProvider).injector
        (injector.bluetoothScanner as BluetoothScannerImpl).onBackgroundScanFinished(intent)
    }

    companion object {
        fun getIntent(context: Context) = Intent(context, BluetoothScanBroadcastReceiver::class.java)
    }
}
