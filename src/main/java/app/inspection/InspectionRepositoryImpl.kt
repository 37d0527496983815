/*
 * Adapts the inspection data source to the repository interface imported under the alias
 * InspectionRepository: each call converts the domain request with updateTo, forwards it, and maps
 * the emitted data response back to a domain entity.
 */
package app.inspection

import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import io.reactivex.rxjava3.core.Single
import mapper.updateTo
import mapper.updateToEntity
import inspection2.InspectionApi
import app.remote.InspectionApi as InspectionRepository

class InspectionRepositoryImpl(
    private val inspectionDataSource: InspectionApi
) : InspectionRepository {

    /**
     * The cast types the emission as a reservation data response, which picks the updateToEntity
     * used in map; an error from the data source skips map and reaches the subscriber.
     */
    override fun reserveInspection(inspectionReservationEntity: InspectionReservationEntity.Request): Single<InspectionReservationEntity.Response> {
        return (inspectionDataSource.requestInspectionReservation(
            inspectionReservationEntity.updateTo()
        ) as Single<InspectionReservationData.Response>).map { it.updateToEntity() }
    }

    /**
     * Same path as reserveInspection, with the receipt request and response types.
     */
    override fun receiveInspection(inspectionReceiptEntity: InspectionReceiptEntity.Request): Single<InspectionReceiptEntity.Response> {
        return (inspectionDataSource.requestInspectionReceipt(
            inspectionReceiptEntity.updateTo()
        ) as Single<InspectionReceiptData.Response>).map { it.updateToEntity() }
    }
}
