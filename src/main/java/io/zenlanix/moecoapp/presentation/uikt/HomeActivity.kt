/*
 * Hosts HomeFragment directly in the window's content frame. It asks for Bluetooth permissions on
 * Android 12 and later, tells the application when it moves to or from the foreground, and passes
 * every permission result on to the injector's permission handler.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.zenlanix.moecoapp.ZenlanixApplication
import io.zenlanix.moecoapp.R
import pub.devrel.easypermissions.EasyPermissions

class HomeActivity : AppCompatActivity() {
    /**
     * The application context must be a ZenlanixApplication; otherwise the first use throws
     * ClassCastException.
     */
    private val app: ZenlanixApplication by lazy { applicationContext as ZenlanixApplication }

    companion object {
        fun intent(context: Context) = Intent(context, HomeActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores HomeFragment itself, so adding it again
        // would put two copies on screen.
        if (savedInstanceState == null) addFragment(HomeFragment(), tag = "home", addToBackstack = false, showAnimation = false)
    }

    private fun addFragment(fragment: Fragment, tag: String, addToBackstack: Boolean, showAnimation: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            if (showAnimation)
                setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
            add(android.R.id.content, fragment, tag)
            if (addToBackstack)
                addToBackStack(tag)
        }.commit()
    }

    override fun onStart() {
        super.onStart()
        if (SDK_INT >= Build.VERSION_CODES.S) {
            // Asks only when a permission is missing, and asks again at every start while any is
            // still denied.
            if (!EasyPermissions.hasPermissions(this, *BLUETOOTH_PERMISSIONS_S.toTypedArray())) {
                EasyPermissions.requestPermissions(
                    this,
                    "Need permission",
                    123444,
                    *BLUETOOTH_PERMISSIONS_S.toTypedArray()
                )
            }
        }

        // The foreground flag stays true from onStart until onStop.
        app.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        app.setForeground(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The handler is told on every result, whatever the request code or grants.
        app.injector.permissionHandler.onPermissionResult()
    }
}

/**
 * Empty below Android 12, where these two permissions do not exist.
 */
val BLUETOOTH_PERMISSIONS_S = if (SDK_INT >= Build.VERSION_CODES.S) mutableListOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT
) else mutableListOf<String>()
