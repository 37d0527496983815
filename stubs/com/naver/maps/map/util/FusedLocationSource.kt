// Stand-in for the Naver map SDK's fused location source (com.naver.maps:map-sdk, not served
// here). While active it hands the map the device's last known location from Google Play services'
// fused location provider, when the location permission is granted; requestCode is the code the
// SDK uses to ask for that permission and is only kept here.
package com.naver.maps.map.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationServices
import com.naver.maps.map.LocationSource

class FusedLocationSource private constructor(
    private val context: () -> Context?,
    val requestCode: Int,
) : LocationSource {
    constructor(fragment: Fragment, requestCode: Int) : this({ fragment.context }, requestCode)

    constructor(activity: Activity, requestCode: Int) : this({ activity }, requestCode)

    private var listener: LocationSource.OnLocationChangedListener? = null

    var lastLocation: Location? = null
        private set

    @SuppressLint("MissingPermission")
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener
        val context = context() ?: return
        try {
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { location ->
                    lastLocation = location
                    this.listener?.onLocationChanged(location)
                }
        } catch (e: SecurityException) {
            // No location permission: the map shows no location.
        }
    }

    override fun deactivate() {
        listener = null
    }
}
