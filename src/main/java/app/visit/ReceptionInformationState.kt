/*
 * Holds what the reception information screen shows and derives a ReceptionEffect from the
 * third-party agreement. EMPTY supplies the starting values.
 */
package app.visit

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect

data class ReceptionInformationState(
    val titleType: VisitGuideMessage,
    val imageType: ReceiptChannel,
    val descriptionText: String?,
    val noticeType: ReceptionDestination,
    val thirdAgreement: Agreement,
    val isCollapsedPaperDetailDescription: Boolean,
    val autoCancelText: String,
) {

    data class Agreement(
        val isEnabled: Boolean = false,
        val isAgree: Boolean = false,
    )

    /**
     * Only an enabled but not-agreed agreement yields Idle. For example, Agreement(true, false)
     * gives Idle, while Agreement(false, false) gives Cleared because a disabled agreement ignores
     * isAgree.
     */
    fun toReceptionStatus(): ReceptionEffect {
        return if (thirdAgreement.isEnabled) {
            if (thirdAgreement.isAgree) {
                ReceptionEffect.Cleared
            } else {
                ReceptionEffect.Idle
            }
        } else {
            ReceptionEffect.Cleared
        }
    }

    companion object {
        /**
         * Its default Agreement is disabled, so EMPTY.toReceptionStatus() returns Cleared.
         */
        val EMPTY = ReceptionInformationState(
            titleType = VisitGuideMessage.NONE,
            imageType = ReceiptChannel.NONE,
            descriptionText = null,
            noticeType = ReceptionDestination.UnknownDestination,
            thirdAgreement = Agreement(),
            isCollapsedPaperDetailDescription = true, // 기본 접힘 (collapsed by default)
            autoCancelText = "",
        )
    }
}
