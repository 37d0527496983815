package app.mutation2

import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload

/**
 * What the service-error screen sends to ActionViewModel.
 */
sealed class AddressInfo {
    /** The close button. */
    data object FindRoadStateUpdate : AddressInfo()

    /** The retry button: checks the connection again. */
    data object Retry : AddressInfo()

    /** "Details": opens the error's detail page. */
    data class ErrorEvents(val value: String) : AddressInfo()

    /** The back press, with the payload the screen shows. */
    data class RetryWith(val payload: ServiceErrorPayload) : AddressInfo()
}
