/*
 * Holds a hospital tag name; query and types default to null and can be reassigned.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import java.util.ArrayList

data class HospitalTagResponse(
    val name: String,
    var query : String? = null,
    var types : ArrayList<String>? = null
)
