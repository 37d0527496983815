/*
 * Defines the closing tip texts as data classes whose defaults can be replaced by passing message
 * explicitly.
 */
package membership.refund

sealed class RefundTip {

    data class SevenDays(
        override val message: String = "\uc5c6\uc5b4\uc11c \uc804\uc561 \ud658\ubd88\ud574\ub4dc\ub824\uc694."
    ) : RefundTip(), TipMessage {

        companion object
    }

    /**
     * Percentage is used for both the 60 and 40 percent refund types, so the tip text is the same
     * for both.
     */
    data class Percentage(
        override val message: String = "\ud658\ubd88\ud574\ub4dc\ub824\uc694."
    ) : RefundTip(), TipMessage {

        companion object
    }

    data class NoRefund(
        override val message: String = "\ub9c8\uc74c\uc774 \ubc14\ub00c\uba74 \uc5b8\uc81c\ub4e0 \ub2e4\uc2dc \ucc3e\uc544\uc8fc\uc138\uc694."
    ) : RefundTip(), TipMessage {

        companion object
    }
}
