/*
 * Creates single or bulk receipts, retracts one, reads a hospital's receipt treatment options for
 * a given way, and reads request traffic. Only the traffic lookup is an RxJava Single; the other
 * calls are suspend.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.reception.receipt.ReceiptRemote
import com.valdevio.dallalia.remote.network.model.response.receipt.ReceiptTrafficResponse
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReceiptApi {

    /**
     * 접수 정보 생성 v2
     */
    @POST("/v2/receipts")
    suspend fun createReceipt(@Body body: ReceptionEntity.Request.Receipt): ReceiptRemote.Response

    /**
     * Retracting posts to the receipt's retract subpath and returns Unit, so failure shows only as
     * a thrown exception.
     */
    @POST("/v2/receipts/{receiptId}/retract")
    suspend fun retractReceipt(@Path("receiptId") receiptId: String)

    @POST("/v2/receipts/bulk")
    suspend fun createReceiptsBulk(@Body body: ReceptionEntity.BulkRequest): ReceiptEntity.BulkResponse // 일괄 접수

    /**
     * The traffic path sits under reservations, not receipts, and needs both the reception id and
     * the hospital id.
     */
    @GET("/v2/reservations/reception-request-traffic-v2/{receptionId}/hospital/{hospitalId}")
    fun getReceiptTraffic(
        @Path("receptionId") receptionId: String,
        @Path("hospitalId") hospitalId: String
    ): Single<ReceiptTrafficResponse>

    @GET("/v3/treatments/{hospitalId}/receipt")
    suspend fun getReceiptTreatment(
        @Path("hospitalId") hospitalId: String,
        @Query("way") way: String
    ): TelvoLinEntity.Response<TelvoLinEntity.Response.Item.Receipt>

}
