/*
 * Holds one pediatric vaccination schedule entry as read from a JSON response, with Gson mapping
 * each field to the JSON key named in its annotation.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings and month bounds as Number, so callers must parse or convert them;
 * description holds a list of PediatricDescription entries.
 */
data class PediatricVaccinateDetailResponse(
    @SerializedName("scheduleId") val scheduleId: String,
    @SerializedName("vaccinationDetailId") val vaccinationDetailId: String,
    @SerializedName("birthDate") val birthDate: String,
    @SerializedName("title") val title: String,
    @SerializedName("startMonth") val startMonth: Number,
    @SerializedName("endMonth") val endMonth: Number,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("description") val description: List<PediatricDescription>,
    @SerializedName("classification") val classification: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("caution") val caution: String,
    @SerializedName("state") val state: String,
    @SerializedName("vaccinationCheckedDate") val vaccinationCheckedDate: String,
    @SerializedName("memo") val memo: String,
)
