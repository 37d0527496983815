/*
 * Holds one vaccination schedule entry as Gson reads it from a JSON response. It carries the month
 * and date window, a list of Description items, the classification and kind, caution text, the
 * state and the date it was checked.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response

import com.google.gson.annotations.SerializedName

data class VaccinateDetail(
	@SerializedName("scheduleId") val scheduleId: String,
	@SerializedName("vaccinationDetailId") val vaccinationDetailId: String,
	@SerializedName("birthDate") val birthDate: String,
	@SerializedName("title") val title: String,
	@SerializedName("startMonth") val startMonth: Number,
	@SerializedName("endMonth") val endMonth: Number,
	@SerializedName("startDate") val startDate: String,
	@SerializedName("endDate") val endDate: String,
	@SerializedName("description") val description: List<Description>,
	@SerializedName("classification") val classification: String,
	@SerializedName("kind") val kind: String,
	@SerializedName("caution") val caution: String,
	@SerializedName("state") val state: String,
	@SerializedName("vaccinationCheckedDate") val vaccinationCheckedDate: String,
	@SerializedName("memo") val memo: String
)
