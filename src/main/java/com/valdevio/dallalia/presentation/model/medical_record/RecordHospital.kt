/*
 * Holds a hospital's details as read from JSON with Gson, and is Serializable so a record can
 * travel whole.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecordHospital(
    @SerializedName("_id")
    val id : String,
    val title : String,
    val address : String,
    val roadAddress : String,
    val categories : ArrayList<String>,
    val active : Boolean,
    val tel : String,
    val serviceType : ArrayList<String>
):Serializable
