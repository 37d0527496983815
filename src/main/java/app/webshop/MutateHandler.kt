/*
 * Turns each ShopAction into a cold flow of contract items for ShopViewModel to collect: state
 * events that it reduces into State, and view actions that it forwards to the fragment. The body
 * runs only when collected, and it judges against the state snapshot passed in.
 */
package app.webshop

import app.prefs.RemoteConfigHolder
import app.url.UrlBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// -----------------------------------------------------------------------------
// MutateHandler (handle)
// -----------------------------------------------------------------------------

class MutateHandler(
    private val remoteConfigUseCase: RemoteConfigHolder,
) {
    fun handle(state: ShopContract.State, action: ShopAction): Flow<ShopContract> = flow {
        when (action) {

            ShopAction.Resume -> {
                // Resume after the page is loaded emits nothing, so returning to the screen does
                // not reload it.
                if (state.isLoaded) {
                    // No-op
                } else {
                    emit(ShopContract.Event.FetchLoaded(isLoaded = true))

                    val url = remoteConfigUseCase.response?.shopUrl.orEmpty()
                        .let(UrlBuilder::build)

                    emit(ShopContract.Action.LoadPage(url = url))
                }
            }

            ShopAction.Reselect -> {
                emit(ShopContract.Action.ScrollToTop)
            }

            ShopAction.LogOut -> {
                val script = "(function() { window.dispatchEvent(logOutSuccess); })();"

                emit(ShopContract.Action.EvaluateScript(script = script))
            }
        }
    }
}
