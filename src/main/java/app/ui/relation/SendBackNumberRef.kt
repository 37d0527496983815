package app.ui.relation

import app.flags2.ProfileViewModel

// Bound reference to ProfileViewModel.onSendBackNumber as a (CharArray) -> Unit.
class SendBackNumberRef(private val receiver: ProfileViewModel) : (CharArray) -> Unit {
    fun sendBackNumber(chars: CharArray) = receiver.onSendBackNumber(chars)
    /**
     * Calling the instance forwards the chars unchanged through sendBackNumber.
     */
    override fun invoke(chars: CharArray) = sendBackNumber(chars)
}
