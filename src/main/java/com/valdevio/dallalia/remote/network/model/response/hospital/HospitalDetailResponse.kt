/*
 * Gson-mapped response for one hospital's detail page, with identity, contact links, the main
 * department, booking and reception flags, and named sections whose contents stay raw JSON.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * The server's "_id" key maps to id. serviceBadges and likedByMe have Kotlin default values, and
 * likedByMe is the only var, so it can be changed after the object is built.
 */
data class HospitalDetailResponse(
    @SerializedName("_id") val id: String,
    val title: String,
    val images: List<ImageEntity.Response>?,
    val tel: String?,
    val homepage: String?,
    val features: List<HospitalThemeResponse>?,
    val mainDepartment: HospitalDepartmentResponse,
    val establishedYearsAgo: Int?,
    val serviceBadges: List<HospitalServiceTypeResponse.Response>? = null,
    var likedByMe: Boolean = false,
    val isReceipt: Boolean,
    val isReservation: Boolean,
    val isRealReceipt: Boolean,
    val isRealReservation: Boolean,
    val useReceptionServiceRequest: Boolean,
    val reservationVersion: String?,
    val receptionHopeCount: Int,
    val section: List<HospitalDetailSectionResponse>,
    val theme: List<HospitalThemeResponse>?
)
