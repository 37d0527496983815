/*
 * Describes a receipt inspection: the Request carries only an id, and the Response bundles the
 * patient, hospital, symptom and treatment entities with two plain option fields.
 */
package com.valdevio.dallalia.domain.entity.inspection

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptTelvoLinEntity
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReceiptEntity {

    data class Request(
        val id: String
    ) : InspectionReceiptEntity()

    /**
     * No field here has a default, unlike the reservation response.
     */
    data class Response(
        val patient: FamilyMemberEntity.Response,
        val disableArriveTime: Boolean,
        val hospital: InspectionReceptionHospitalEntity.Response,
        val symptom: SymptomEntity.Response,
        val treatment: ReceiptTelvoLinEntity.Response,
        val waitCountOption: String
    ) : InspectionReceiptEntity()

}
