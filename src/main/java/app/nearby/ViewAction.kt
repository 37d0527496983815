/*
 * Lists the inputs a nearby screen sends to its handler. Plain signals are objects, while other
 * actions carry a type, a link, an item's id and title, or login details.
 */
package app.nearby

sealed interface ViewAction {
    object IdleAction : ViewAction

    object ResetAction : ViewAction

    object RetryAction : ViewAction

    data class Fetch(val type: String) : ViewAction

    data class OnClickFindButton(val url: String) : ViewAction

    data class OnClickItem(
        val id: String,
        val title: String
    ) : ViewAction

    data class Login(
        val isResume: Boolean,
        val type: String,
    ) : ViewAction

    /**
     * Groups the actions raised by screen events: a swipe with its type, or an activity result
     * that carries an id, a bookmark flag and a type.
     */
    sealed class ScreenEvent : ViewAction {
        object NoopEvent : ScreenEvent()

        data class Swipe(val type: String) : ScreenEvent()

        data class ActivityResult(
            val id: String,
            val isBookmark: Boolean,
            val type: String,
        ) : ScreenEvent()
    }
}
