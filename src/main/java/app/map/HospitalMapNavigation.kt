package app.map

import android.content.Intent

/** Builds the intent that opens the hospital map around a point, with the search's query. */
interface HospitalMapNavigation {
    fun createHospitalMapIntent(
        latitude: Double,
        longitude: Double,
        queryMap: Map<String, @JvmSuppressWildcards Any>?,
    ): Intent
}
