package com.valdevio.dallalia.presentation.model.inspection

import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The inspection (checkup result) that GET /v3/inspections returns for the main screen and that
 * travels in a Bundle to the inspection screens.
 */
sealed class InspectionSelect {
    @Parcelize
    data class Response(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String,
        val state: InspectionType?,
        val isCompleted: Boolean,
        val useReceipt: Boolean,
        val useReservation: Boolean,
        val patient: Patient,
        val hospital: InspectionHospital.Response,
    ) : InspectionSelect(), Parcelable

    @Parcelize
    data class Patient(
        val name: String,
    ) : Parcelable
}
