/*
 * Request carries the email to check; Gson maps the response's existEmail JSON field to isExist.
 */
package com.valdevio.dallalia.shared.model.login

import com.google.gson.annotations.SerializedName

sealed class EmailExistModel {
    data class Request(val email: String) : EmailExistModel()
    data class Response(@SerializedName("existEmail") val isExist: Boolean) : EmailExistModel()
}
