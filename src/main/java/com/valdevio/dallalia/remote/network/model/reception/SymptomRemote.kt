/*
 * Models symptoms sent to and received from the remote API; Gson maps the JSON key _id onto id in
 * both shapes.
 */
package com.valdevio.dallalia.remote.network.model.reception

import com.valdevio.dallalia.remote.network.model.response.hospital.SymptomGroupResponse
import com.google.gson.annotations.SerializedName

sealed class SymptomRemote{
	data class Request(
		@SerializedName("_id")
		val id: String?,
		val name: String
	): SymptomRemote()

	/**
	 * isSelected is the only var here, so it can change after the object is built.
	 */
	data class Response(
		@SerializedName("_id")
		val id: String?,
		val name: String,
		val isOnlyContact: Boolean,
		val symptomGroups: MutableList<SymptomGroupResponse.Response>? = null,
		var isSelected: Boolean = false
	): SymptomRemote()
}
