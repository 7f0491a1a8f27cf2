package io.zenlanix.moecosdk.permissions

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

/**
 * Handles required permissions.
 *
 * Checks required permissions while the app is in the foreground and on [onPermissionResult].
 * Permissions can be observed with [observePermissions], which will emit on every check
 */
class PermissionHandler(
  foregroundObserver: Observable<Boolean>,
  context: Context
) {

  private val updatesSubject = BehaviorSubject.createDefault(Unit)
  private val permissionsSubject = BehaviorSubject.create<Map<String, Boolean>>()

  fun observePermissions(): Observable<Map<String, Boolean>> = permissionsSubject

  init {
    Observable.combineLatest(
      updatesSubject,
      foregroundObserver.filter { it },
      BiFunction<Unit, Boolean, Unit> { _, _ -> Unit }
    ).subscribe { refreshPermissions(context) }
  }

  private fun refreshPermissions(context: Context) {
    permissionsSubject.onNext(
      listOfNotNull(
        checkPermission(context, ACCESS_COARSE_LOCATION),
        checkPermission(context, ACCESS_FINE_LOCATION),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          checkPermission(context, ACCESS_BACKGROUND_LOCATION)
        } else {
          null
        }
      )
        .toMap()
    )
  }

  private fun checkPermission(context: Context, permission: String): Pair<String, Boolean> =
    permission to isPermissionGranted(context, permission)

  private fun isPermissionGranted(context: Context, permission: String) =
    ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

  /**
   * Should be invoked any time after a permission request result is returned.
   * Refreshes the permissions map each time.
   */
  fun onPermissionResult() { updatesSubject.onNext(Unit) }
}
