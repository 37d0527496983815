/*
 * Realm record of a latitude and longitude pair that can be turned into the Position model.
 */
package com.valdevio.dallalia.presentation.common.local.model

import com.valdevio.dallalia.presentation.model.Position
import io.realm.RealmObject

open class PositionRealm(
    var lat: Double? = null,
    var lng: Double? = null
) : RealmObject() {

    /**
     * A null coordinate becomes 0.0, so the result never holds nulls. For example, lat null and
     * lng 3.5 give (0.0, 3.5).
     */
    fun getModel() : Position {
        return Position(
            lat = lat ?: 0.0,
            lng = lng ?: 0.0
        )
    }
}
