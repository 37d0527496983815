/*
 * Sealed session states that record a timestamp string and a state name, each exposing them
 * through the UserSession getters; the timestamp comes back as the session id, and Empty defaults
 * both fields to empty strings.
 */
package progress

sealed class ReceptionState : UserSession {

    data class Empty(
        val createAt: String = "",
        private val state: String = ""
    ) : ReceptionState() {
        override fun getSessionId() = createAt
        override fun getState() = state
    }

    data class Reception(
        val createAt: String,
        private val state: String
    ) : ReceptionState() {
        override fun getSessionId() = createAt
        override fun getState() = state
    }

    data class Reservation(
        val createAt: String,
        private val state: String
    ) : ReceptionState() {
        override fun getSessionId() = createAt
        override fun getState() = state
    }
}
