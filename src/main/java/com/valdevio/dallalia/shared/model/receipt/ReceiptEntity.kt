/*
 * Defines receipt payload shapes: Request carries hospital, unit and symptom fields, Response
 * holds only an id, and BulkResponse wraps a list of items. Nullable fields without defaults must
 * still be passed explicitly.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.google.gson.annotations.SerializedName

sealed class ReceiptEntity {

    /**
     * The last six parameters default to null, so callers may omit them.
     */
    data class Request(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val position: PositionEntity.Request? = null,
        val symptomCategory: SymptomEntity.Request? = null,
        val symptomList: List<String>? = null,
        val comment: String? = null,
        val inflowPath: String? = null,
        val visitType: String? = null,
    ) : ReceiptEntity()

    data class Response(
        val id: String,
    ) : ReceiptEntity()

    /**
     * BulkResponse does not extend ReceiptEntity, so a when over the sealed type never covers it.
     */
    data class BulkResponse(
        val items: List<Item>,
    ) {
        /**
         * Gson reads id from the JSON key _id, while the other fields use their own names as keys.
         */
        data class Item(
            @SerializedName("_id")
            val id: String,
            val userId: String,
            val familyMemberId: String?,
        )
    }
}
