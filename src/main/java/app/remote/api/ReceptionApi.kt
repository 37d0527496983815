/*
 * Reads reception data: the waitings model, a hospital's treatment way, reservation penalties,
 * medical record detail, home and finished reception lists, and inspection reservations and
 * receipts. It also posts a share request. Suspend and RxJava Single calls are mixed, so callers
 * must use the matching style for each method.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.inspection.InspectionReceiptRemote
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReservationRemote
import com.valdevio.dallalia.remote.network.model.response.reception.ReceptionPenaltyStateResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.reception.ShareReceptionEntity
import com.valdevio.dallalia.shared.model.reception.record.MedicalRecordEntity
import com.valdevio.dallalia.shared.model.reception.record.PreWaitingsEntity
import network.AddressInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ReceptionApi {

    @GET("/v3/receptions/waitings/{receptionId}")
    suspend fun getWaitings(@Path("receptionId") id: String): PreWaitingsEntity.Response

    /**
     * AddressInfo is not a Retrofit HTTP annotation, so Retrofit passes over it when it builds
     * this request.
     */
    @AddressInfo
    @GET("/v3/treatments/{hospitalId}/way")
    suspend fun getLorraLor(@Path("hospitalId") hospitalId: String, @Query("type") type: String): LorraLorEntity.Response

    @GET("/v3/hospital-reservation-penalties")
    fun getReservationPenalties(): Single<ReceptionPenaltyStateResponse>

    /**
     * Sharing posts with no body, so only the reception id in the path says what is shared.
     */
    @POST("/v3/receptions/{receptionId}/shares")
    suspend fun shareReception(@Path("receptionId") id: String): ShareReceptionEntity.Response

    @GET("/v3/receptions/{receptionId}")
    suspend fun getMedicalRecord(@Path("receptionId") receptionId: String): MedicalRecordEntity.DetailResponse

    @GET("/v3/home/receptions")
    suspend fun getHomeReceptions(): ResultEntity<ReceptionEntity.Response>

    @GET("/v3/inspections/{inspectionId}/reservations")
    fun getInspectionReservation(@Path("inspectionId") inspectionId: String): Single<InspectionReservationRemote.Response>

    /**
     * Paging and filter values for finished receptions go in param, with each entry sent as one
     * query parameter.
     */
    @GET("/v3/receptions/finish")
    fun getFinishedReceptions(@QueryMap param: Map<String, String>): Single<ResultEntity<ReceptionEntity.Response>>

    @GET("/v3/inspections/{inspectionId}/receipts")
    fun getInspectionReceipts(@Path("inspectionId") inspectionId: String): Single<InspectionReceiptRemote.Response>
}
