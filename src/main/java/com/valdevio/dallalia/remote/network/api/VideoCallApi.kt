package com.valdevio.dallalia.remote.network.api

import com.valdevio.dallalia.remote.network.model.request.untact.VideoCallRequest
import com.valdevio.dallalia.remote.network.model.response.untact.VideoCallResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** A video-consultation call: its state, and the signals the app sends about it. */
interface VideoCallApi {
    @GET("/v3/video-calls/{callId}")
    suspend fun getVideoCall(@Path("callId") callId: String?): VideoCallResponse

    @PUT("/v3/video-calls/{callId}")
    suspend fun changeVideoCall(@Path("callId") callId: String, @Body request: VideoCallRequest)
}
