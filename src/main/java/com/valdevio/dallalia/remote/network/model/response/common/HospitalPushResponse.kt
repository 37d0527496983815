/*
 * Pairs HospitalPushState items with a total count and a fullNotification flag.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import java.util.ArrayList

data class HospitalPushResponse(
    val items : ArrayList<HospitalPushState>,
    val fullNotification: Boolean,
    val totalCount : Int
)
