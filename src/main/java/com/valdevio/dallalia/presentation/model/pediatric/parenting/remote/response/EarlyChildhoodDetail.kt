/*
 * Holds one early-childhood examination schedule entry as Gson reads it from a JSON response, with
 * each property bound to its key by @SerializedName. It pairs the schedule's month range and dates
 * with its reception, hospital, examination image and completion state.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response

import com.valdevio.dallalia.presentation.model.Image
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default reflective binding, the null defaults for startDay and endDay take effect
 * only when Kotlin code calls this constructor. A missing JSON key can leave any property null,
 * even one declared non-null. The month and day Number values need toInt() or a similar call
 * before arithmetic.
 */
data class EarlyChildhoodDetail(
	@SerializedName("scheduleId") val scheduleId: String,
	@SerializedName("birthDate") val birthDate: String,
	@SerializedName("title") val title: String,
	@SerializedName("startMonth") val startMonth: Number,
	@SerializedName("endMonth") val endMonth: Number,
	@SerializedName("startDay") val startDay: Number? = null,
	@SerializedName("endDay") val endDay: Number? = null,
	@SerializedName("startDate") val startDate: String,
	@SerializedName("endDate") val endDate: String,
	@SerializedName("description") val description: String,
	@SerializedName("receptionId") val receptionId: String,
	@SerializedName("state") val state: String,
	@SerializedName("memo") val memo: String,
	@SerializedName("completeDate") val completeDate: String,
	@SerializedName("examinationImage") val examinationImage: Image,
	@SerializedName("hospitalId") val hospitalId: String,
	@SerializedName("hospitalTitle") val hospitalTitle: String,
	@SerializedName("unitTitle") val unitTitle: String,
	@SerializedName("reservationDate") val reservationDate: String,
	@SerializedName("exmainationDetailId") val exmainationDetailId: String
)
