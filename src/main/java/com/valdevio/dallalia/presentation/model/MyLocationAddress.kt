/*
 * Turns the device's current position into a short "sido sigugun" address string, delivered once
 * through an RxJava Single. get() asks the LocationProvider for a location, reverse-geocodes a
 * Google LatLng with requestDGeoCode, and retries with requestGeoCode when that returns null or
 * empty. The raw results and the chosen string live in companion fields, so every instance shares
 * them and each lookup overwrites the last. After emitting, any Disposable stored in disposable is
 * disposed.
 */
package com.valdevio.dallalia.presentation.model

import com.google.android.gms.maps.model.LatLng
import com.naver.maps.geometry.LatLng as NaverLatLng

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import location.LocationCallback

import geo.GeoCodeLookup
import geo.LocationProvider

import logging.Logger2

class MyLocationAddress(val locationManager: LocationProvider) {

    /**
     * Shared by all instances; get() overwrites these on every completed lookup, and other code
     * can read value directly from Java.
     */
    companion object {
        var originalValue: List<DGeoCode>? = null
        var originalValueNaver: List<GeoCode>? = null
        /**
         * Used when the second geocoder also returns an empty list.
         */
        val DEFAULT_ADDRESS = "서울특별시 강남구"
        @JvmField
        var value: String? = null
    }

    private val reverseGeoCode: GeoCodeLookup = GeoCodeLookup()
    /**
     * The caller is expected to store its subscription here; it is disposed right after the
     * address is emitted.
     */
    var disposable: Disposable? = null

    fun get(): Single<String> {
        Logger2.log("MyLocationAddress get")
        return Single.create<String> { emitter ->
            locationManager.requestLocation(object : LocationCallback {
                override fun onLocationResult(laLo: NaverLatLng) {
                    // Naver coordinates are not handled
                }
                override fun onLocationResult(laLo: LatLng) {
                    // Only Google coordinates are geocoded; the first geocoder's result is kept in
                    // originalValue even when empty, before the fallback runs.
                    reverseGeoCode.requestDGeoCode(lat = laLo.latitude, long = laLo.longitude) { list ->
                        originalValue = list
                        // Fall back to the second geocoder when the first one found nothing
                        if (originalValue.isNullOrEmpty()) {
                            reverseGeoCode.requestGeoCode(lat = laLo.latitude, long = laLo.longitude) {
                                originalValueNaver = it
                                // Only the first entry counts: two results such as [A, B] yield
                                // "A.sido A.sigugun".
                                value = if (it.isNotEmpty()) it.map { g ->
                                    "${g.sido} ${g.sigugun}"
                                }.first() else DEFAULT_ADDRESS
                                Logger2.logInfo("my location callback: $it")
                                emitter.onSuccess(value!!)
                                disposable?.let {
                                    if (!it.isDisposed) {
                                        it.dispose()
                                    }
                                }
                            }
                        } else {
                            // Same formatting as the fallback branch, but through getter methods
                            // on the first geocoder's result type.
                            value = if (list.isNotEmpty()) list.map { g ->
                                "${g.getSido()} ${g.getSigugun()}"
                            }.first() else DEFAULT_ADDRESS
                            Logger2.logInfo("my location callback: $list")
                            emitter.onSuccess(value!!)
                            disposable?.let {
                                if (!it.isDisposed) {
                                    it.dispose()
                                }
                            }
                        }
                    }
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
    }
}
