/*
 * Turns the data layer's inspection receipt and reservation requests into their remote request
 * models, copying only the id field; both are internal, so only this module can call them.
 */
package app.inspection.mapper

import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReceiptRemote
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReservationRemote

internal fun InspectionReceiptData.Request.toReceiptRemoteRequest() = InspectionReceiptRemote.Request(
    id = this.id
)

internal fun InspectionReservationData.Request.toReservationRemoteRequest() = InspectionReservationRemote.Request(
    id = this.id
)
