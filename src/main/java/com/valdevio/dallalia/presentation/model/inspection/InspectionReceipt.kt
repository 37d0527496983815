/*
 * Holds the request and response shapes for a receipt inspection. The request carries only an id,
 * and the response groups the patient, hospital, symptom, treatment and waiting settings.
 */
package com.valdevio.dallalia.presentation.model.inspection

import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

/**
 * Because the class is sealed, its subclasses are limited to this package and module, so a when
 * over them can be exhaustive.
 */
sealed class InspectionReceipt {
    data class Request(
        val id: String,
    ) : InspectionReceipt()

    /**
     * Unlike the reservation result, treatment here is a ReceiptTelvoLin and the arrive-time
     * and wait-count settings are included.
     */
    data class Response(
        val patient: FamilyMemberEntity.Response,
        val disableArriveTime: Boolean,
        val hospital: InspectionReceptionHospital.Response,
        val symptom: Symptom,
        val treatment: ReceiptTelvoLin,
        val waitCountOption: WaitCountOption,
    ) : InspectionReceipt()
}
