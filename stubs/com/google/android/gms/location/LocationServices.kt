// Stand-in for Google Play services' location entry points (play-services-location's LocationServices,
// FusedLocationProviderClient and SettingsClient): the fused provider is a service of the Play services app, which
// Robolectric's phone lacks, so the served classes never get a fix. These give way to them on the class path and answer
// from Android's own LocationManager instead (a run sets its fixes, e.g. Robolectric's ShadowLocationManager):
// the last and the current location are the newest fix that the enabled providers hold (none: null); without the
// location permission the task fails with a SecurityException. The settings check passes while a location provider
// (GPS or network) is on, else fails as a device whose location is off. Only the members the app calls.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getFusedLocationProviderClient(activity: Activity) = FusedLocationProviderClient(activity)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)

    @JvmStatic
    fun getSettingsClient(activity: Activity) = SettingsClient(activity)
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    /** The newest fix of the enabled providers, or null when none holds one. */
    val lastLocation: Task<Location>
        @SuppressLint("MissingPermission")
        get() = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            Tasks.forResult<Location>(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    /** The current fix: here the newest one the providers hold, whatever the priority asked. */
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location> = lastLocation
}

class SettingsClient internal constructor(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val on = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).any { manager.isProviderEnabled(it) }
        return if (on) Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        else Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "location is off")))
    }
}
