/*
 * Kind of place a route is sought for, parcelized so FindRoadPayload can nest it.
 */
package com.valdevio.dallalia.feature.map.navigation.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FindRoadType : Parcelable {
    @Parcelize
    data object Pharmacy : FindRoadType()

    @Parcelize
    data object Hospital : FindRoadType()
}
