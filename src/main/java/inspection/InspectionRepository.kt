/*
 * Implements InspectionApi by fetching inspection receipts and reservations from ReceptionApi.
 * Each request is converted to its remote form, only its id is sent, and the remote response is
 * mapped back to the data-layer model inside the returned Single.
 */
package inspection

import app.inspection.mapper.toReceiptData
import app.inspection.mapper.toReceiptRemoteRequest
import app.inspection.mapper.toReservationData
import app.inspection.mapper.toReservationRemoteRequest
import app.remote.api.ReceptionApi
import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReceiptRemote
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReservationRemote
import inspection2.InspectionApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class InspectionRepository(
    private val receptionService: ReceptionApi,
) : InspectionApi {
    /**
     * Only successful responses go through ReceiptMapper; an error from the service Single passes
     * through map unchanged.
     */
    override fun requestInspectionReceipt(
        inspectionReceiptData: InspectionReceiptData.Request,
    ): Single<InspectionReceiptData.Response> =
        receptionService
            .getInspectionReceipts(inspectionReceiptData.toReceiptRemoteRequest().id)
            .map(ReceiptMapper)

    /**
     * Follows the same flow as receipts, sending the id from the converted reservation request.
     */
    override fun requestInspectionReservation(
        inspectionReservationData: InspectionReservationData.Request,
    ): Single<InspectionReservationData.Response> =
        receptionService
            .getInspectionReservation(inspectionReservationData.toReservationRemoteRequest().id)
            .map(ReservationMapper)

    /**
     * Stateless Function singletons are reused for every request, and each delegates to the
     * matching mapper extension.
     */
    private object ReceiptMapper : Function<InspectionReceiptRemote.Response, InspectionReceiptData.Response> {
        override fun apply(response: InspectionReceiptRemote.Response): InspectionReceiptData.Response =
            response.toReceiptData()
    }

    private object ReservationMapper : Function<InspectionReservationRemote.Response, InspectionReservationData.Response> {
        override fun apply(response: InspectionReservationRemote.Response): InspectionReservationData.Response =
            response.toReservationData()
    }
}
