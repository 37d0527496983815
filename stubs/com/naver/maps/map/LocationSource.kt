// Stand-in for the Naver map SDK's location source (com.naver.maps:map-sdk, not served here): a
// provider of device locations that the map activates with a listener and deactivates.
package com.naver.maps.map

import android.location.Location

interface LocationSource {
    fun interface OnLocationChangedListener {
        fun onLocationChanged(location: Location?)
    }

    fun activate(listener: OnLocationChangedListener)
    fun deactivate()
}
