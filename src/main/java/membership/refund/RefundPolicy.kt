/*
 * Defines the policy texts, each carrying a percentage passed to the base class; SevenDays and
 * NoRefund default it to 0.
 */
package membership.refund

sealed class RefundPolicy(open val percentage: Int) {

    data class SevenDays(
        override val percentage: Int = 0,
        override val message: String = "\ub611\ub2e5\uc744 \ud1b5\ud55c \ubcd1\uc6d0 \uc9c4\ub8cc\uc644\ub8cc \ub0b4\uc5ed\uc774"
    ) : RefundPolicy(percentage), RefundMessage {

        companion object
    }

    data class Percentage(
        override val percentage: Int,
        override val message: String = String.format("\uba64\ubc84\uc2ed \uae08\uc561\uc758 %d%%\ub97c", percentage)
    ) : RefundPolicy(percentage), RefundMessage

    data class NoRefund(
        override val percentage: Int = 0,
        override val message: String = "\ucda9\ubd84\ud788 \ub354 \uc774\uc6a9\ud574\ubcf4\uc2dc\uace0,"
    ) : RefundPolicy(percentage), RefundMessage {

        companion object
    }

}
