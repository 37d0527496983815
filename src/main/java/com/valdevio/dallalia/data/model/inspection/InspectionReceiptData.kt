/*
 * Pairs an id-only Request with a Response that gathers patient, hospital, symptom and treatment
 * models from several packages.
 */
package com.valdevio.dallalia.data.model.inspection

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptTelvoLinData
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReceiptData {

    data class Request(
        val id: String
    ) : InspectionReceiptData()

    data class Response(
        val patient: FamilyMemberEntity.Response,
        val disableArriveTime: Boolean,
        val hospital: InspectionReceptionHospitalData.Response,
        val symptom: SymptomData.Response,
        val treatment: ReceiptTelvoLinData.Response,
        val waitCountOption: String
    ) : InspectionReceiptData()
}
