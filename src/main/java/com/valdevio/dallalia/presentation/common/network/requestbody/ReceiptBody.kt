/*
 * Carries a receipt's values; hospitalId, familyMemberId, unitKey and symptomText must be passed,
 * and every later field defaults to null.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.Position
import java.io.Serializable

/**
 * Java serialization succeeds only if nested types such as Position are Serializable too.
 */
data class ReceiptBody(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,

        val position: Position? = null,


    // 증상 이미지
        val symptomImages: ArrayList<SymptomImageBody>? = null,
        val symptomCategory: SymptomBody? = null,
        val symptomList: List<String>? = null,
        val comment: String? = null,
        val inflowPath: String? = null,
        val payment: ReceptionPaymentBody? = null,
        val visitType: LorraLorType? = null) : Serializable
