/*
 * Implements the reception data source by forwarding each call to one ReceptionService method and
 * returning its result unchanged. Penalty info is the exception: its Single is mapped through a
 * private mapper object, which passes each response to PenaltyInfoConverter to produce
 * PenaltyInfoData.
 */
package repository

import com.valdevio.dallalia.data.model.reception.penalty.PenaltyInfoData
import com.valdevio.dallalia.remote.network.model.response.reception.ReceptionPenaltyStateResponse
import datasource.ReceptionDataSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import mapper.PenaltyInfoConverter
import service.ReceptionService

internal class ReceptionRepository(
    private val receptionService: ReceptionService
) : ReceptionDataSource {

    override suspend fun getWaitings(hospitalId: String): Any =
        receptionService.getWaitings(hospitalId)

    override suspend fun getPenaltyState(): Any =
        receptionService.getHomeReceptions()

    override fun getPenaltyInfo(): Single<PenaltyInfoData> {
        return receptionService.getReservationPenalties()
            .map(PenaltyStateMapper)
    }

    override suspend fun cancelReception(id: String): Any =
        receptionService.shareReception(id)

    override fun createReception(param: Map<String, String>): Single<out Any> =
        receptionService.getFinishedReceptions(param)

    override suspend fun updateReception(param: String): Any =
        receptionService.getMedicalRecord(param)

    /**
     * Declared as an object, so one stateless mapper instance serves every penalty-info request.
     */
    private object PenaltyStateMapper :
        Function<ReceptionPenaltyStateResponse, PenaltyInfoData> {

        override fun apply(it: ReceptionPenaltyStateResponse): PenaltyInfoData {
            return PenaltyInfoConverter.toPenaltyInfo(it)
        }
    }
}
