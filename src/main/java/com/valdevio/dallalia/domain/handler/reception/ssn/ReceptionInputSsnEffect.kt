package com.valdevio.dallalia.domain.handler.reception.ssn

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import reception.ssn.ReceptionInputSsnState.InputSsnUserData

/**
 * One-off effects of the SSN input screen, as ReceptionInputSsnEffectMapper makes them from its
 * events.
 */
sealed class ReceptionInputSsnEffect {
    /** Opens the secure SSN keypad for this user. */
    data class ShowSsnInput(val user: InputSsnUserData) : ReceptionInputSsnEffect()

    /** Every user is validated: hands the users, now carrying their SSNs, back to the caller. */
    data class ShowNoSsnUsers(val noSsnUserList: List<WrappingUser>) : ReceptionInputSsnEffect()

    /** Names the user whose SSN is still missing. */
    data class ShowSsnMessage(val message: String) : ReceptionInputSsnEffect()

    /** Asks whether to leave, naming the users ("A님 외 2명"). */
    data class ShowGreeting(val greeting: String) : ReceptionInputSsnEffect()

    object None : ReceptionInputSsnEffect()
}
