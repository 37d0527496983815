/*
 * Declares Retrofit endpoints for a reception's pharmacy prescription: read the reception, list
 * its papers, then request a fax of one paper by its id, with the body serialized from
 * SendPrescriptionState.Request.
 */
package prescription

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.contactless.PrescriptionEntity
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import com.valdevio.dallalia.shared.model.document.PaperEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PrescriptionApi {

    /**
     * Paths begin with "/", so Retrofit resolves them from the host root and drops any path in the
     * base URL.
     */
    @GET("/v3/pharmacy-prescriptions/receptions/{receptionId}")
    suspend fun getPrescriptionReception(@Path("receptionId") receptionId: String): PrescriptionEntity.Response

    @GET("/v3/pharmacy-prescriptions/receptions/{receptionId}/papers")
    suspend fun getReceptionPapers(@Path("receptionId") receptionId: String): ResultEntity<PaperEntity>

    @POST("/v3/papers/{paperId}/fax")
    suspend fun sendPrescriptionFax(
        @Path("paperId") paperId: String,
        @Body body: SendPrescriptionState.Request): PrescriptionEntity.SendRequestedResponse

}
