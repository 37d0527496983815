package app.receipt.telvolin

import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

sealed class ReceiptEvent {
    object OnStart : ReceiptEvent()
    object OnToggleOption : ReceiptEvent()
    object OnReset : ReceiptEvent()
    object OnRetry : ReceiptEvent()
    data class OnRequestResult(
        val telvoLinList: List<TelvoLinEntity.Response.Item>,
        val waitCountOption: WaitCountOption?
    ) : ReceiptEvent()
    object OnDismiss : ReceiptEvent()
    /**
     * lorraLorType may be null. Any value other than CONTACT, null included, has the item's
     * usePaper and usePayment checked against the two flags.
     */
    data class SelectSection(
        val item: TelvoLinEntity.Response.Item,
        val lorraLorType: LorraLorType?,
        val userDocumentSetting: Boolean,
        val useTossPayment: Boolean
    ): ReceiptEvent()
}
