/*
 * Hosts the pharmacy screen's child tab fragments and a login panel, and connects them to a
 * MutationViewModel shared at activity scope. onViewCreated starts a set of collectors. App-wide
 * EventHub events become view-model actions, while the view model's state, effects, pending and
 * result flows drive the login panel, a progress dialog, tab fragment transactions and retries.
 * Every collector runs in the view lifecycle scope, so it stops when the view is destroyed and
 * starts again with each new view. A tab-select fragment result and every onResume also send
 * actions back into the same view model.
 */
package app.hospital3

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.fragment.AccountRepository
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.adapter.PharmacyTabConfigFactory
import app.pharmacy.binding.FragmentPharmacyContainerBinding
import app.pharmacy.viewmodel.MutationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class PharmacyFragment : HiltSupportFragment<FragmentPharmacyContainerBinding>(
    FragmentPharmacyContainerBinding::inflate
) {

    companion object {
        fun newInstance() = PharmacyFragment()
    }

    /**
     * Scoped to the host activity, so any fragment there that dispatches to it shares the same
     * state and flows.
     */
    private val viewModel: MutationViewModel by activityViewModels()

    private val adapter: PharmacyTabConfigFactory by lazy { PharmacyTabConfigFactory() }

    @Inject
    lateinit var loginNavigation: AccountRepository

    /**
     * Called once per created view; a second call on the same view would register every collector
     * twice.
     */
    private fun observeViewModel(
        viewModel: MutationViewModel
    ) = with(viewModel) {
        observeLogin()
        observeFavoriteRefresh()
        observeLoginVisibility()
        observeDialogEvents()
        observeNavigation()
        observeResult()
    }


    /**
     * On a successful login it passes isResumed, so the action records whether this screen was in
     * front at that moment. Any other login result resets to idle. There is no flowWithLifecycle
     * here, so it also reacts while the view is stopped.
     */
    fun MutationViewModel.observeLogin() {
        EventHub.state.filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach { login ->
                if (login.isLogin) {
                    dispatch(ViewAction.Login(isResumed, "PHARMACY"))
                } else {
                    dispatch(ViewAction.IdleAction)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each favorite change is forwarded with its pharmacy id and new flag, so the view model can
     * update the matching entry.
     */
    private fun MutationViewModel.observeFavoriteRefresh() {
        EventHub.state.filterIsInstance<EventHub.Event.FavoritePharmacyRefresh>()
            .onEach {
                dispatch(
                    ViewAction.ScreenEvent.ActivityResult(
                        it.pharmacyId,
                        it.isFavorite,
                        "PHARMACY"
                    )
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * distinctUntilChanged writes visibility only when the flag flips. flowWithLifecycle pauses
     * collection below STARTED and replays the latest state on return.
     */
    private fun MutationViewModel.observeLoginVisibility() {
        state
            .map { it.isLoginVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                binding.layoutLogin.root.isVisible = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * FinishEffect shows the progress dialog and NavigateBackEffect dismisses it. Other effects
     * are ignored here. Collection continues while the view is stopped.
     */
    private fun MutationViewModel.observeDialogEvents() {
        effects
            .onEach {
                when (it) {
                    ViewEffect.NavigationEffect.FinishEffect ->
                        childFragmentManager.showProgressDialog()

                    ViewEffect.NavigationEffect.NavigateBackEffect ->
                        childFragmentManager.dismissProgressDialog()

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Each pending emission becomes exactly one transaction. The factory picks the fragment, its
     * tag and the tag of the page to hide.
     */
    private fun MutationViewModel.observeNavigation() {
        pendingFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                val transaction = childFragmentManager.beginTransaction()
                val config = adapter.createTabConfig(it.items)

                // Add the tab fragment on first use, otherwise swap which one is shown
                if (childFragmentManager.findFragmentByTag(config.tag) == null) {
                    // The other page, if it was added before, goes out of sight as the new one comes.
                    childFragmentManager.findFragmentByTag(config.hideTag)?.let { transaction.hide(it) }
                    transaction.add(binding.fragmentContainer.id, config.fragment, config.tag)
                } else {
                    // The tab already exists, so it is only toggled. This keeps its state instead
                    // of recreating it.
                    transaction.hide(
                        childFragmentManager.findFragmentByTag(config.hideTag) ?: Fragment()
                    )
                    transaction.show(
                        childFragmentManager.findFragmentByTag(config.tag) ?: Fragment()
                    )
                }
                // commit() schedules the transaction rather than running it immediately.
                transaction.commit()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Retries only while the view is RESUMED. Emissions that arrive while paused are delivered
     * after resuming.
     */
    private fun MutationViewModel.observeResult() {
        resultFlow
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            )
            .onEach {
                dispatch(ViewAction.RetryAction)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * requestKey is unused. Only the value "TAB_SELECT" triggers a retry; a missing key yields
     * null and falls through to Unit.
     */
    private fun handleTabSelect(
        requestKey: String,
        bundle: Bundle
    ): Unit = when (bundle.getString("TAB_SELECT_TYPE")) {
        "TAB_SELECT" -> {
            viewModel.dispatch(ViewAction.RetryAction)
        }

        else -> Unit
    }

    /**
     * Runs on every return to the foreground, not only the first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(ViewAction.ResetAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // The debounced listener keeps rapid taps from opening several login dialogs.
        binding.layoutLogin.buttonLogin.setOnClickListener(DebouncedClickListener(500) {
            loginNavigation.createRequestLoginDialog(
                "PHARMACY"
            ).show(
                childFragmentManager,
                "PHARMACY_LOGIN_DIALOG_TAG"
            )
        })
        // Results under this key whose bundle lacks the tab-select type are ignored by
        // handleTabSelect.
        setFragmentResultListener("찜한 약국") { requestKey, bundle ->
            handleTabSelect(
                requestKey,
                bundle
            )
        }
    }

}
