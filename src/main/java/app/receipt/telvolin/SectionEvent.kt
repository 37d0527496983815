/*
 * Defines the events a receipt section can send. OnClickSectionItem carries the same item, type
 * and flag fields as ReceiptEvent.SelectSection, with lorraLorType nullable, while both
 * section-level events carry hospitalId, medicalType and a non-null type.
 */
package app.receipt.telvolin

import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

sealed class SectionEvent {
    data class OnClickSectionTitle(
        val hospitalId: String,
        val medicalType: String,
        val type: LorraLorType
    ) : SectionEvent()
    object OnEmptySection : SectionEvent()
    data class OnClickSectionItem(
        val item: TelvoLinEntity.Response.Item,
        val lorraLorType: LorraLorType?,
        val userDocumentSetting: Boolean,
        val useTossPayment: Boolean
    ) : SectionEvent()

    data class OnSelectLorraLorSection(
        val hospitalId: String,
        val medicalType: String,
        val type: LorraLorType,
    ) : SectionEvent()
}
