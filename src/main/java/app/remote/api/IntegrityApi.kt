/*
 * Posts the Android integrity payload as a suspend call, and discards the response body because
 * the method returns Unit.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.splash.IntegrityEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface IntegrityApi {

    /**
     * 무결성 검증 요청.
     */
    @POST("/v3/integrity/android")
    suspend fun submitIntegrity(@Body body: IntegrityEntity.Request)

}
