package app.share.model

/**
 * Side events of the family relation screen: a snackbar message, or a link to open.
 */
sealed interface ErrorEvents {
    data class ErrorMessage(val message: String) : ErrorEvents
    data class OpenLink(val link: String) : ErrorEvents
}
