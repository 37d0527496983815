/*
 * Holds an immutable snapshot of the home screen that HomeViewModel2 exposes. EMPTY is its
 * starting value, with no rows and refreshing off.
 */
package app.home2

import com.valdevio.dallalia.shared.model.home.HomeContent

data class HomeContentsState(
    val isRefreshing: Boolean,
    val items: List<HomeContent>,
    val feedUrlAfterLogin : String,
) {
    companion object {
        val EMPTY = HomeContentsState(
            isRefreshing = false,
            items = emptyList(),
            feedUrlAfterLogin = "",
        )
    }
}
