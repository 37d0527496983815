package app.mutation2

/**
 * What ActionViewModel sends back to the service-error screen; NavigationEventCollector carries
 * each one out.
 */
sealed class ReceptionState {
    data object Finish : ReceptionState()

    data object FinishAffinity : ReceptionState()

    data object Restart : ReceptionState()

    data class Web(val url: String) : ReceptionState()

    data class Message(val message: String) : ReceptionState()
}
