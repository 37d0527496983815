/*
 * Hosts the shop web page, turns lifecycle and navigation signals into ShopAction dispatches to
 * ShopViewModel, and carries out on webView the view actions it receives back. onViewCreated
 * registers the bottom-navigation result listener and starts collecting actions for the view's
 * lifetime. onResume then asks for the first page load, and onLogOut asks the page to handle
 * sign-out. Collection must be running before Resume is dispatched, because the action flow keeps
 * no replay and an action emitted with no collector is not delivered.
 */
package app.webshop

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// -----------------------------------------------------------------------------
// Fragment
// -----------------------------------------------------------------------------

class ShopFragment : ShopBaseFragment() {

    companion object {
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }

    // -------------------------------------------------------------------------
    // Property (ViewModel)
    // -------------------------------------------------------------------------

    private val shopViewModel by viewModels<ShopViewModel>()

    // -------------------------------------------------------------------------
    // Function (View)
    // -------------------------------------------------------------------------

    private fun updateScrollPosition(animator: ValueAnimator) {
        // ofInt yields Int frames, so the cast holds, and x stays 0, so each frame also resets any
        // horizontal scroll.
        webView.scrollTo(0, animator.animatedValue as Int)
    }

    // -------------------------------------------------------------------------
    // Function (Event)
    // -------------------------------------------------------------------------

    private fun handleBottomNavigationResult(requestKey: String, bundle: Bundle) {
        // Only a reselect of this tab acts; any other value, or a bundle without the key, does
        // nothing.
        when (bundle.getString("BOTTOM_NAVIGATION_SELECT_TYPE")) {
            "BOTTOM_NAVIGATION_RESELECT" -> shopViewModel.dispatch(ShopAction.Reselect)
        }
    }

    private fun registerResultListener() {
        setFragmentResultListener(requestKey = "\uc1fc\ud551") { requestKey: String, bundle: Bundle ->
            handleBottomNavigationResult(requestKey = requestKey, bundle = bundle)
        }
    }

    // -------------------------------------------------------------------------
    // Function (Action)
    // -------------------------------------------------------------------------

    private fun observeActions() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next onViewCreated.
        shopViewModel.events
            .onEach { action ->
                when (action) {

                    ShopContract.Action.ScrollToTop -> {
                        // Animates from the current scroll offset to the top over 250 ms; from
                        // scrollY 1200, the frames run from 1200 down to 0, and
                        // updateScrollPosition applies each one.
                        ValueAnimator.ofInt(webView.scrollY, 0).setDuration(250L).apply {
                            addUpdateListener { animator ->
                                updateScrollPosition(animator)
                            }
                        }.start()
                    }

                    is ShopContract.Action.LoadPage -> {
                        webView.loadUrl(action.url)
                    }

                    is ShopContract.Action.EvaluateScript -> {
                        webView.evaluateJavascript(action.script, null)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Dispatched on every resume; MutateHandler ignores it once the state is loaded.
        shopViewModel.dispatch(ShopAction.Resume)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerResultListener()

        observeActions()
    }

    // -------------------------------------------------------------------------
    // Function (Override)
    // -------------------------------------------------------------------------

    override fun onLogOut() {
        super.onLogOut()

        // Asks the page to handle sign-out through a script that evaluateJavascript runs.
        shopViewModel.dispatch(ShopAction.LogOut)
    }
}
