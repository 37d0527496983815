/*
 * Chooses which one-shot UI effect follows a section event, given the current section state. For
 * an item selection it applies the same checks as ReceiptReducer, in a different order:
 * reselection, then memo, then missing document or payment settings. Other events map to fixed
 * effects, and any event without its own branch gives OnShowNoEffect.
 */
package app.receipt.telvolin

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

class ReceiptEffectMapper {
    fun toEffect(
        state: TelvoLinSectionState,
        event: ReceiptEvent
    ) : ReceiptEffect {
        return when (event) {
            is ReceiptEvent.SelectSection -> {
                val selectedItem = event.item

                // Tapping the already selected unit again gives no effect, even when that unit has
                // a memo or missing settings.
                if(selectedItem.unitKey == state.selectedTelvoLin?.unitKey) {
                    return ReceiptEffect.OnShowNoEffect
                }

                // A null memo counts as empty. The memo is checked before the settings, so an item
                // with both a memo and missing settings shows the memo and not the popup.
                if((selectedItem.memo ?: "").isNotEmpty()) {
                    ReceiptEffect.ShowMemo(event.item)
                }
                else {
                    if(event.lorraLorType != LorraLorType.CONTACT) {
                        // && binds tighter than ||, so the popup shows when paper is used without
                        // a document setting, or when payment is used without the payment flag;
                        // usePaper true with userDocumentSetting false is enough on its own.
                        if(selectedItem.usePaper && !event.userDocumentSetting ||
                            selectedItem.usePayment && !event.useTossPayment) {
                            ReceiptEffect.ShowContactlessSettingPopup(selectedItem.unitTitle, selectedItem.usePaper)
                        }
                        else ReceiptEffect.OnShowNoEffect
                    }
                    else {
                        ReceiptEffect.OnShowNoEffect
                    }
                }
            }
            is ReceiptEvent.OnRetry -> {
                ReceiptEffect.OnShowDismiss
            }
            is ReceiptEvent.OnStart -> {
                ReceiptEffect.OnShowNothing
            }
            is ReceiptEvent.OnDismiss -> {
                ReceiptEffect.ShowSimpleMessageDialog("잠시 후 다시 시도해주세요.", "일시적으로 페이지를 불러오지 못했습니다.")
            }
            else -> {
                ReceiptEffect.OnShowNoEffect
            }
        }
    }
}
