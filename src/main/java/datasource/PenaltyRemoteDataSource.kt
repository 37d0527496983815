package datasource

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The reservation no-show penalties of the signed-in user, by medical type: the history (the
 * current state and the list) and the current state alone. Retrofit creates it.
 */
interface PenaltyRemoteDataSource {
    @GET("/v3/hospital-reservation-penalties/status/")
    suspend fun fetchPenaltyHistory(@Query("type") type: String): PenaltyHistoryEntity.Response

    @GET("/v3/hospital-reservation-penalties/status/")
    suspend fun getPenaltyHistory(@Query("type") type: String): PenaltyHistoryEntity.Response

    @GET("/v3/hospital-reservation-penalties")
    suspend fun getPenaltyState(@Query("type") type: String): PenaltyStateEntity.Response
}
