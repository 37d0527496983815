/*
 * Translates each SectionEvent into a ReceiptEffect, separately from the state changes
 * SectionReducer makes for the same event.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

class SectionEffectMapper {

    /**
     * SelectSymptomDetail, UnSelectSection, OnScrollEnd and OnBack have no branch of their own and
     * fall through to NavigateBack.
     */
    fun toEffect(event: SectionEvent): ReceiptEffect = when (event) {

        is SectionEvent.SelectSection -> {
            // A contact-only item picked under any type other than CONTACT opens a dialog named
            // after the item, and SectionReducer leaves the state unchanged in this case.
            if (event.item.isOnlyContact && event.lorraLorType != LorraLorType.CONTACT) {
                ReceiptEffect.ShowDialog(event.item.name)
            } else {
                ReceiptEffect.NavigateBack
            }
        }

        is SectionEvent.OnConfirm -> ReceiptEffect.ShowContactDialog

        is SectionEvent.OnClose -> ReceiptEffect.DismissDialog

        is SectionEvent.OnRetry -> ReceiptEffect.Retry

        is SectionEvent.OnLoadFailed -> ReceiptEffect.ShowSimpleMessageDialog(
            title = "잠시 후 다시 시도해주세요.",
            message = "일시적으로 페이지를 불러오지 못했습니다."
        )

        else -> ReceiptEffect.NavigateBack
    }
}
