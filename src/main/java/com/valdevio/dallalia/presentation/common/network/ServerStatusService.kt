/*
 * Retrofit contract for reading the server status once.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.ServerStatus

import io.reactivex.Single

import retrofit2.http.GET

interface ServerStatusService {

    /**
     * The leading slash resolves this path against the base URL's host root.
     */
    @GET("/app/server_status.json")
    fun getServerStatus(): Single<ServerStatus>

    

}
