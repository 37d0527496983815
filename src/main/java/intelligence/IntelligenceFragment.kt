/*
 * Hosts a Compose screen bound to the fragment's view model and wires three inputs to it in
 * onViewCreated. The parent's refresh result becomes Retry. Global login and SSN events become
 * their own events. Init is dispatched last. In the other direction, the view model's navigation
 * effects are turned into an activity start, a fragment result for the parent or a snackbar. Each
 * listener and collector is tied to the view's lifecycle, so it ends with the view and is set up
 * again when the view is recreated, while Resume is sent on every onResume.
 */
package intelligence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.EventHub
import design.theme.DdsTheme
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation2.DeepLinkNavigator
import ui.snackbar.BuiltSnackbar

/**
 * The home screen's intelligence card. It tells its parent whether the card shows through the
 * "INTELLIGENCE_VISIBLE" result, refetches on the parent's "PULL_TO_REFRESH" and on resume after a
 * login, logout or saved SSN, and opens the card's deep link.
 */
class IntelligenceFragment : HiltFragment() {

    /**
     * A field-injected navigator, read only while handling deep-link effects, after the view
     * exists.
     */
    @Inject
    lateinit var deepLinkNavigator: DeepLinkNavigator

    // The screen's viewModel() reads the same store, so both get this instance.
    private val viewModel: IntelligenceViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed rather
            // than when the ComposeView detaches, so back-stack transactions don't drop Compose
            // state early.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DdsTheme {
                    IntelligenceRoute(viewModel)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the parent's manager with the view lifecycle as owner, so the listener is
        // removed with the view and a refresh while the view is gone is not delivered here.
        parentFragmentManager.setFragmentResultListener("PULL_TO_REFRESH", viewLifecycleOwner) { _, _ ->
            viewModel.dispatch(Event.Retry)
        }
        // Only navigation effects are handled, and only while the view is at least STARTED, so no
        // activity start or parent result happens while stopped; a deep link with no matching
        // intent starts nothing.
        viewModel.effects
            .filterIsInstance<UiAction.NavigationAction>()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
                when (action) {
                    is UiAction.NavigationAction.NaviToDeepLink ->
                        deepLinkNavigator.intentForUri(action.deepLink.toUri())?.let { startActivity(it) }

                    is UiAction.NavigationAction.SetVisibleResult -> parentFragmentManager.setFragmentResult(
                        "INTELLIGENCE_VISIBLE",
                        bundleOf("INTELLIGENCE_VISIBLE" to action.visible)
                    )

                    is UiAction.NavigationAction.ShowSnackBar ->
                        BuiltSnackbar.Builder(view).setMessage(action.message).show()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Not gated by STARTED: login, logout and SSN events reach the view model even while the
        // screen is stopped. Only SSN saves from the home intelligence point count; all other
        // events are ignored.
        EventHub.state
            .onEach { event ->
                when (event) {
                    is EventHub.Event.LoggedResult ->
                        viewModel.dispatch(if (event.isLogin) Event.LoginCompleted else Event.LogoutCompleted)

                    is EventHub.Event.OnCompletedSaveSerialNumber ->
                        if (event.eventPoint == EventHub.Event.OnCompletedSaveSerialNumber.EventPoint.HOME_INTELLIGENCE) {
                            viewModel.dispatch(Event.SsnRegistered)
                        }

                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Sent once per view creation, after every listener and collector above is in place.
        viewModel.dispatch(Event.Init)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one right after Init; the view model decides
        // whether anything is refetched.
        viewModel.dispatch(Event.Resume)
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs no bundle.
         */
        fun newInstance(): IntelligenceFragment = IntelligenceFragment()
    }
}
