/*
 * Abstract base for a place shown as list item data, whose subclasses supply id, title,
 * coordinates, holiday state, a current position and today's working time. From the two positions
 * it derives a straight-line distance with Location.distanceBetween and formats it in metres or
 * kilometres. It also exposes the place's location as Google and Naver LatLng values, plus hash
 * codes that combine each LatLng with the title.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.location.Location
import android.os.Parcelable

import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.google.android.gms.maps.model.LatLng

abstract class Medical : Parcelable, ItemData {

    abstract val id : String
    abstract val title: String
    abstract val tel: String?
    abstract val address: String
    abstract val position: Position

    abstract val holiday : Boolean
    abstract var isTempHoliday : Boolean

    abstract val currentPosition: PositionEntity.Response
    abstract val todayWorkingTime : String

    private val distance : Float
        get() {
            val results = FloatArray(1)
            Location.distanceBetween(currentPosition.lat, currentPosition.lng, position.lat, position.lng, results)
            return results[0]
        }

    val distanceWithUnit : String
        get () {
            val distance = this.distance
            // Above 1000 m the distance is shown in whole kilometres: 1499 m gives 1km and 1500 m
            // gives 2km, while exactly 1000 m stays 1000m.
            return if (distance > 1000f)
                "${Math.round(distance / 1000.0)}km"
            else
                "${Math.round(distance)}m"
        }

    val latLng : LatLng
        get() = LatLng(position.lat, position.lng)

    val naverLatLng : com.naver.maps.geometry.LatLng
        get() = com.naver.maps.geometry.LatLng(position.lat, position.lng)

    /**
     * This is a plain property, not an override of hashCode(), so the object's own equality and
     * hashing are unaffected.
     */
    val hashCode : Int
        get() = latLng.hashCode() + title.hashCode()

    val naverHashCode : Int
        get() = naverLatLng.hashCode() + title.hashCode()

}
