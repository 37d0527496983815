/*
 * A request carrying only an id and a response bundling patient, hospital, symptom and treatment
 * models; the sealed parent makes these two the only subtypes.
 */
package com.valdevio.dallalia.remote.network.model.inspection

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.remote.network.model.reception.receipt.ReceiptTelvoLinRemote
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReceiptRemote {

    data class Response(
        val patient: FamilyMemberEntity.Response,
        val disableArriveTime: Boolean,
        val hospital: InspectionReceptionHospitalRemote.Response,
        val symptom: SymptomRemote.Response,
        val treatment: ReceiptTelvoLinRemote.Response,
        val waitCountOption: String,
    ) : InspectionReceiptRemote()

    data class Request(val id: String) : InspectionReceiptRemote()
}
