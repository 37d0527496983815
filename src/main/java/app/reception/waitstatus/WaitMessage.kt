/*
 * Defines the message cases that WaitMessageMapper returns, each carrying its display text in
 * message. Callers can branch on the case type and render the text. Each data class takes the text
 * as a constructor argument and overrides message with it, so two instances are equal when their
 * texts match.
 */
package app.reception.waitstatus

/**
 * Declared open so that each data class can override it with its own constructor property.
 */
sealed class WaitMessage(
    open val message: String,
) {
    object EmptyMessage : WaitMessage("")

    data class ArriveBeforeUnderFive(override val message: String) :
        WaitMessage(message = message)

    /**
     * WaitMessageMapper builds this text with bold tags around the remaining minutes, and
     * ExpectedWaitTime's text also has them, so the renderer has to handle that markup.
     */
    data class BreakTimeSoon(override val message: String) :
        WaitMessage(message = message)

    data class ExpectedWaitTime(override val message: String) :
        WaitMessage(message = message)

    data class HasOtherVisitHospital(override val message: String) :
        WaitMessage(message = message)

    data class HurryToHospital(override val message: String) :
        WaitMessage(message = message)

    data class MeetHealthy(override val message: String) :
        WaitMessage(message = message)

    data class ShareExperience(override val message: String) :
        WaitMessage(message = message)

    data class WaitAtHospital(override val message: String) :
        WaitMessage(message = message)

    data class WaitingNMEConfirm(override val message: String) :
        WaitMessage(message = message)

    data class WaitingReceiptConfirm(override val message: String) :
        WaitMessage(message = message)

    data class WaitingReservationConfirm(override val message: String) :
        WaitMessage(message = message)
}
