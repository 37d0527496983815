/*
 * Certification request body in which every field, including ci and di, is a required non-null
 * String.
 */
package com.valdevio.dallalia.remote.network.model.request.user

data class UserCertificationRequest(
    val name: String,
    val phone: String,
    val birthDate: String,
    val gender: String,
    val ci: String,
    val di: String,
    val nationalInfo: String,
)
