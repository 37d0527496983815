/*
 * Models receipt payloads: Request bundles hospital, unit and optional symptom, position and visit
 * fields, while Response holds only an _id string.
 */
package com.valdevio.dallalia.remote.network.model.reception.receipt

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.remote.network.model.response.hospital.PositionRemote

sealed class ReceiptRemote {

    /**
     * familyMemberId and symptomText have no defaults, so callers must pass them, even as null;
     * the other optional fields default to null.
     */
    data class Request(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,

        val symptomText: String?,
        val position: PositionRemote.Request? = null,
        val symptomCategory: SymptomRemote.Request? = null,
        val symptomList: List<String>? = null,
        val comment: String? = null,
        // 유입 경로.
        val inflowPath: String? = null,

        val visitType: String? = null,
    ) : ReceiptRemote()

    data class Response(
        val _id: String,
    ) : ReceiptRemote()

}
