/*
 * Defines what MutateHandler can emit: Event values that ShopViewModel folds into State, and
 * Action values that it passes on to ShopFragment to carry out on the web view.
 */
package app.webshop

// -----------------------------------------------------------------------------
// Contract Pattern (state, event, action)
// -----------------------------------------------------------------------------

sealed interface ShopContract {

    data class State(
        val isLoaded: Boolean = false,
    )

    sealed interface Event : ShopContract {
        data class FetchLoaded(val isLoaded: Boolean) : Event
    }

    sealed interface Action : ShopContract {
        data object ScrollToTop : Action
        data class LoadPage(val url: String) : Action
        data class EvaluateScript(val script: String) : Action
    }
}
