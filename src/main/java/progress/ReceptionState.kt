package progress

/**
 * Every variant's sessionId is its createAt text, which ReceptionStatusChecker parses back into a
 * date.
 */
sealed class ReceptionState : UserSession {

    data class Empty(
        val createAt: String = "",
        override val state: String = ""
    ) : ReceptionState() {
        override val sessionId = createAt
    }

    data class Reception(
        val createAt: String,
        override val state: String
    ) : ReceptionState() {
        override val sessionId = createAt
    }

    data class Reservation(
        val createAt: String,
        override val state: String
    ) : ReceptionState() {
        override val sessionId = createAt
    }
}
