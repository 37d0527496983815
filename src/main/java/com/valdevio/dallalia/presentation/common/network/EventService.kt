package com.valdevio.dallalia.presentation.common.network

import com.google.gson.JsonObject
import com.valdevio.dallalia.presentation.enumeration.RandomEventType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.RandomEventWinnerInfo
import com.valdevio.dallalia.presentation.model.event.RandomEventExposure
import com.valdevio.dallalia.presentation.model.event.RandomEventResult
import com.valdevio.dallalia.presentation.model.event.ReceptionInfo

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 이벤트 관련 통신 모음
 */
interface EventService {

    /**
     * 랜덤 이벤트(퀴즈) 응모 결과 확인 통신
     */
    @GET("/v2/marketing-random-events/{randomEventId}/check-win")
    fun getRandomEventResult(@Path("randomEventId") randomEventId: String, @Query("receptionId") receptionId: String? = null, @Query("eventType") eventType: RandomEventType? = null, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<RandomEventResult>

    /**
     * 랜덤 이벤트(퀴즈) 노출 정보 전송 통신
     * receptionInfo is a [ReceptionInfo]; without one an empty JSON object is sent, since Retrofit
     * takes no null body.
     */
    @POST("/v2/marketing-random-events/{randomEventId}/exposure")
    fun postRandomEventExposure(@Path("randomEventId") randomEventId: String, @Body receptionInfo: Any = JsonObject(), @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<RandomEventExposure>

    /**
     * 랜덤 이벤트(퀴즈) 당첨자 정보 추가 입력 통신
     */
    @POST("/v2/marketing-random-events/{randomEventId}/winner-confirm")
    fun setRandomEventWinnerInfo(@Path("randomEventId") randomEventId: String, @Body winnerInfo: RandomEventWinnerInfo, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable
}
