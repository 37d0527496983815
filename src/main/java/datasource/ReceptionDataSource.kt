package datasource

import com.valdevio.dallalia.data.model.reception.penalty.PenaltyInfoData
import io.reactivex.rxjava3.core.Single

/**
 * The reception calls under the medical-record repository (penalty2.PenaltyRepositoryImpl), as
 * repository.ReceptionRepository implements them over the reception API: getWaitings = pre-waitings,
 * getPenaltyState = home receptions in progress, getPenaltyInfo = penalty info, cancelReception =
 * share a reception, createReception = finished receptions, updateReception = record detail.
 */
interface ReceptionDataSource {
    suspend fun getWaitings(hospitalId: String): Any
    suspend fun getPenaltyState(): Any
    fun getPenaltyInfo(): Single<PenaltyInfoData>
    suspend fun cancelReception(id: String): Any
    fun createReception(param: Map<String, String>): Single<out Any>
    suspend fun updateReception(param: String): Any
}
