/*
 * Defines the notice texts, each as a data class whose default message can be replaced by passing
 * message explicitly.
 */
package membership.refund

sealed class RefundNotice {

    data class SevenDays(
        override val message: String = "\uad6c\ub3c5 \uc2dc\uc791 7\uc77c \uc774\ub0b4"
    ) : RefundNotice(), NoticeMessage {

        companion object
    }

    data class Percentage(
        val date: String,
        override val message: String = date + "\uae4c\uc9c0 \uba64\ubc84\uc2ed\uc740 \uc720\uc9c0\ub418\uba70"
    ) : RefundNotice(), NoticeMessage {

        companion object
    }

    data class NoRefund(
        override val message: String = "\ub0a8\uc740 \uc2dc\uac04\uae4c\uc9c0"
    ) : RefundNotice(), NoticeMessage {

        companion object
    }
}
