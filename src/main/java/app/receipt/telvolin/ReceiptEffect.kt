/*
 * Lists the one-shot UI outcomes ReceiptEffectMapper can produce: two no-op markers, a
 * contactless-settings popup, a memo display for one item, a dismissal, and a message dialog with
 * title and text.
 */
package app.receipt.telvolin

import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity

sealed class ReceiptEffect {
    object OnShowNothing : ReceiptEffect()
    object OnShowNoEffect : ReceiptEffect()
    data class ShowContactlessSettingPopup(
        val unitTitle: String,
        val usePaper: Boolean
    ) : ReceiptEffect()
    data class ShowMemo(
        val item: TelvoLinEntity.Response.Item
    ) : ReceiptEffect()
    object OnShowDismiss : ReceiptEffect()
    data class ShowSimpleMessageDialog(
        val title: String,
        val message: String
    ) : ReceiptEffect()
}
