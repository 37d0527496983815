/*
 * Builds the outgoing receipt request from the presentation request. Nested optional parts are
 * converted only when present: position through toRequest and symptomCategory through
 * toSymptomEntityRequest, which is defined here.
 */
package app.mapper3

import app.hospital.toRequest
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptForClean
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity

fun ReceiptForClean.Request.toReceiptEntityRequest(): ReceiptEntity.Request {

    // These locals shadow the receiver's properties of the same names, so the named arguments
    // below get the converted values and not the raw ones.
    val position = position?.toRequest()
    val symptomCategory = symptomCategory?.toSymptomEntityRequest()

    // symptomList is passed on without conversion. visitType is sent as its name, or as null when
    // it is absent.
    return ReceiptEntity.Request(
        hospitalId = hospitalId,
        familyMemberId = familyMemberId,
        unitKey = unitKey,
        symptomText = symptomText,
        position = position,
        symptomCategory = symptomCategory,
        symptomList = symptomList,
        comment = comment,
        inflowPath = inflowPath,
        visitType = visitType?.name,
    )

}

/**
 * Copies only id and name into the shared request type.
 */
fun Symptom.toSymptomEntityRequest(): SymptomEntity.Request {
    return SymptomEntity.Request(
        id = id,
        name = name
    )
}
