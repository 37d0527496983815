/*
 * Declares one Retrofit GET that puts the doctor ID into the URL path and emits the decoded
 * HospitalDoctorItem as a Single, with the Authorization header defaulting to
 * DdocDocToken.tokenHeader.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.hospital.HospitalDoctorItem

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface DoctorService {
    @GET("/v3/doctors/{doctorId}")
    fun getDoctorDetail(
        @Path("doctorId") doctorId: String,
        @Header("Authorization")
        token: String = DdocDocToken.tokenHeader
    ): Single<HospitalDoctorItem>
}
