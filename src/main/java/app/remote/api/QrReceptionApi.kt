/*
 * Posts a QR reception card, either for the user alone or wrapped in RequestEntity for a family
 * member.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.base.RequestEntity
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface QrReceptionApi {

    /**
     * Returning Response<Unit> hands back the status code on non-2xx instead of throwing.
     */
    @POST("/v3/qr-reception-card")
    suspend fun logQrReception(@Body type: LorraRiaEntity): Response<Unit>

    @POST("/v3/qr-reception-card/family")
    suspend fun logFamilyQrReception(@Body body: RequestEntity<LorraRiaEntity>): Response<Unit>

}
