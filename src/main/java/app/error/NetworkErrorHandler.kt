package app.error

import app.helpers.ErrorHandler
import com.valdevio.dallalia.presentation.model.Error
import javax.inject.Inject

/**
 * Turns a failed request into the app's Error and its user message. The url is logged with the
 * error as its tag.
 */
class NetworkErrorHandler @Inject constructor() {

    /**
     * The server's error when the response carries one; otherwise (timeouts, unknown hosts,
     * unreadable bodies) an error holding only the generic message.
     */
    fun createError(throwable: Throwable, url: String?): Error =
        ErrorHandler.mapError(throwable, url)
            ?: ErrorHandler.messageOf(null).let { Error(0, "", it, it, null) }

    fun getMessage(throwable: Throwable, url: String?): String =
        ErrorHandler.messageFor(throwable, url)
}
