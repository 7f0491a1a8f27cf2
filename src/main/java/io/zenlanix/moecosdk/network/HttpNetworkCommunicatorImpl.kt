package io.zenlanix.moecosdk.network

/**
 * This file's log tag is a fixed string, not the class name.
 */
private const val TAG = "Http session"
