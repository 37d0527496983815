/*
 * Defines what is sent back to the nearby screen. State holds the full list content to render, and
 * NavigationEffect covers one-off moves, finishing, replacing the view and snack bar messages.
 */
package app.nearby

import com.valdevio.dallalia.shared.model.base.Medical

interface ViewEffect {
    data class State(
        val isLoginVisible: Boolean = false,
        val isViewCreated: Boolean = false,
        val totalCount: Int = -1,
        val items: List<Medical> = emptyList(),
    ) : ViewEffect {
        // -1 means the total count is not known yet
        val hasMoreItems: Boolean
            get() = totalCount == -1 || totalCount > items.size
    }

    sealed interface NavigationEffect : ViewEffect {
        object NavigateBackEffect : NavigationEffect

        object NavigateUpEffect : NavigationEffect

        data class OnNavigateToDetail(
            val id: String,
            val title: String
        ) : NavigationEffect

        data class OnNavigateToDeepLink(val url: String) : NavigationEffect

        data class ReplaceView(val items: List<Any>) : NavigationEffect

        object FinishEffect : NavigationEffect

        data class ShowSnackBar(val message: String) : NavigationEffect
    }
}
