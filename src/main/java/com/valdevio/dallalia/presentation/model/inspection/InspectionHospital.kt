/*
 * Models a hospital response that Gson fills from JSON and Android can pass as a Parcelable.
 */
package com.valdevio.dallalia.presentation.model.inspection

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

sealed class InspectionHospital {
    /**
     * The id is read from either "_id" or "id" in the JSON.
     */
    @Parcelize
    data class Response(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String,
        val name: String,
        val phone: String,
        val unitKey: String,
        val unitTitle: String,
    ) : InspectionHospital(), Parcelable
}
