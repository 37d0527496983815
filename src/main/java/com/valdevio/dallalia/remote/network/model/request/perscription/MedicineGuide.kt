/*
 * Holds a guide entry as a title paired with its description text.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

data class MedicineGuide (
    val title : String,
    val description : String
    )
