/*
 * Declares the Retrofit endpoints that create, list, replace and delete the signed-in user's
 * family members, set a member's expected birth date and run SMS certification. Each call takes an
 * Authorization header that defaults to DdocDocToken.getTokenHeader(), which is read when the
 * method is called.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.FamilyMemberBody
import com.valdevio.dallalia.presentation.common.network.requestbody.SmsCertification
import com.valdevio.dallalia.presentation.common.network.requestbody.SmsCertificationCheck
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.ExpectedBirthDateBody
import com.valdevio.dallalia.presentation.model.Result

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface FamilyService {
    /**
     * Returns the created member as a single Child, while the list call wraps its members in
     * Result<Child>.
     */
    @POST("/v2/users/me/family-members")
    fun postFamilyMember(@Body body: FamilyMemberBody, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<Child>

    @GET("/v2/users/me/family-members")
    fun getFamilyList(@Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<Result<Child>>

    @PUT("/v2/users/me/family-members/{familyId}")
    fun putFamilyMembers(@Path("familyId") familyId: String, @Body body: FamilyMemberBody, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    /**
     * The expected birth date is written through its own edc sub-path rather than as part of the
     * body sent by putFamilyMembers.
     */
    @PUT("/v2/users/me/family-members/{familyId}/edc")
    fun putExpectedBirthDate(@Path("familyId") familyId: String, @Body body: ExpectedBirthDateBody, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @DELETE("/v2/users/me/family-members/{familyId}")
    fun deleteFamilyMembers(@Path("familyId") familyId: String, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    /**
     * The certification request and its check share the sms-certification path, with the check
     * under /check. Both return Completable, so a rejected code shows up only as an error, with no
     * body to read.
     */
    @POST("/v2/sms-certification")
    fun postSmsCertification(@Body smsCertification: SmsCertification, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @POST("/v2/sms-certification/check")
    fun postSmsCertificationCheck(@Body smsCertificationCheck: SmsCertificationCheck, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

}
