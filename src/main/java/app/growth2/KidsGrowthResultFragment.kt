/*
 * Shows a child's growth results in a swipe-to-refresh list, driven by the state and one-off
 * effects of an activity-scoped GrowthViewModel. Taps, pull-to-refresh, the agreement dialog
 * result and app-wide EventHub events all become Event actions dispatched to that view model. Its
 * state flow is split into separate per-field streams that fill the adapter and toggle the empty,
 * over-age and list views. Effects from actionFlow open dialogs, snackbars and other screens and
 * drive the refresh spinner. onViewCreated wires views, collectors and the agreement listener
 * before it dispatches Event.Refresh.
 */
package app.growth2

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.agreement.AgreementDialog
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showTitleDialog
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.feature.growth.databinding.FragmentKidsGrowthResultBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import dagger.hilt.android.AndroidEntryPoint
import growth.viewmodel.BaseBindingFragment as ViewBindingFragment
import growth.KidsGrowthIntentFactory
import growth.viewmodel.GrowthListViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import resources.R
import ui.snackbar.BuiltSnackbar

/**
 * Hilt injects the lateinit fields before the view is created, so setUpViews and the effect
 * handler can use them.
 */
@AndroidEntryPoint
class KidsGrowthResultFragment :
    ViewBindingFragment<FragmentKidsGrowthResultBinding>(FragmentKidsGrowthResultBinding::inflate) {

    companion object {
        /**
         * Takes no arguments; the fragment reads all its data from the activity-shared view
         * models.
         */
        fun newInstance(): KidsGrowthResultFragment {
            return KidsGrowthResultFragment()
        }
    }

    /**
     * Used only to build the Intent for the NaviToRegisterGrowthInfo effect.
     */
    @Inject
    lateinit var growthNavigation: KidsGrowthIntentFactory

    /**
     * Supplies the weight image URL; response or kidsGrowth may be null, and the load then gets a
     * null model.
     */
    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    /**
     * In this fragment it is used only for the trackReportView and trackFirstView tracking calls.
     */
    private val viewModel: GrowthListViewModel by activityViewModels()
    /**
     * Owns state and actionFlow and receives every dispatched action; it is shared with the host
     * activity.
     */
    private val growthViewModel: GrowthViewModel by activityViewModels()

    /**
     * A property, so it outlives the view; setUpViews attaches it again to each new RecyclerView.
     * Delete maps to ClickDeleteGrowthInfoButton and more maps to Dismiss.
     */
    private val adapter: GrowthResultAdapter = GrowthResultAdapter(
        deleteButtonClickListener = { history ->
            sendItemClick(history = history)
        },
        moreButtonClickListener = {
            sendRetry()
        }
    )

    private fun setUpViews() {
        // The spinner this starts is turned off only by the NaviHome effect.
        binding.refreshLayout.setOnRefreshListener {
            sendRefresh()
        }

        binding.rvGrowth.run {
            adapter = this@KidsGrowthResultFragment.adapter
            // Turns off item animations, so submitList changes show without animated transitions.
            itemAnimator = null

            // onScrolled also runs after a layout pass with dx and dy of 0. canScrollVertically(1)
            // is false once the list can't go further down. For example, a list that fits on
            // screen sends skipReport false on every call.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Reads selectedKidId synchronously from the current state value.
                    viewModel.trackReportView(
                        skipReport = recyclerView.canScrollVertically(1),
                        familyMemberId = growthViewModel.state.value.selectedKidId
                    )
                }
            })
        }

        // Glide is tied to this fragment's lifecycle. SIZE_ORIGINAL loads at full size, and
        // DiskCacheStrategy.NONE keeps the image out of the disk cache.
        Glide.with(this)
            .load(remoteConfigUseCase.response?.kidsGrowth?.weightImageUrl)
            .override(Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.weightImage)
    }

    /**
     * Each stream maps one field and drops repeats with distinctUntilChanged. It collects only
     * while the view is at least STARTED, and it is cancelled when the view is destroyed.
     */
    private fun observeUiState() {
        // Equal consecutive result lists are not submitted again.
        growthViewModel.state
            .map { it.results }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(adapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        growthViewModel.state
            .map { it.isEmptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { isVisible ->
                binding.layoutEmpty.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // flowWithLifecycle restarts the upstream on each resume, so distinctUntilChanged starts
        // fresh. If the empty layout is visible, leaving and returning emits true again, and
        // trackFirstView runs on every resume.
        growthViewModel.state
            .map { it.isEmptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .filter { it }
            .onEach {
                viewModel.trackFirstView()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        growthViewModel.state
            .map { it.isOverAgeLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { isVisible ->
                binding.layoutOverAge.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        growthViewModel.state
            .map { it.isResultsVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { isVisible ->
                binding.rvGrowth.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are handled only while the view is RESUMED.
        growthViewModel.actionFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { state ->
                when (state) {
                    GrowthMessage.ViewEffect.NaviBack -> {
                        // Closes the progress dialog opened by ShowLoading; nothing else happens.
                        childFragmentManager.dismissProgressDialog()
                    }

                    is GrowthMessage.ViewEffect.NaviToRegisterGrowthInfo -> {
                        // Opens the registration screen for the userId and familyMemberId carried
                        // by the effect.
                        startActivity(
                            growthNavigation.getKidsGrowthIntentFor(
                                requireContext(),
                                state.userId,
                                state.familyMemberId
                            )
                        )
                    }

                    is GrowthMessage.ViewEffect.ShowSnackBar -> {
                        // Anchored to the fragment's root view.
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(state.message)
                            .show()
                    }

                    GrowthMessage.ViewEffect.ShowLoading -> {
                        childFragmentManager.showProgressDialog()
                    }

                    GrowthMessage.ViewEffect.NaviHome -> {
                        // Stops the pull-to-refresh spinner.
                        binding.refreshLayout.isRefreshing = false
                    }

                    is GrowthMessage.ViewEffect.ShowWantDeleteDialog -> {
                        // Cancel does nothing, and cancelable lets the user dismiss the dialog
                        // without choosing. Only submit dispatches the delete, using the effect's
                        // historyId.
                        showTitleDialog(
                            requireContext(),
                            title = "\ub4f1\ub85d\ub41c \uc815\ubcf4\ub97c \uc0ad\uc81c\ud558\uc2dc\uaca0\uc5b4\uc694?",
                            submitButtonText = "\uc608",
                            submitButtonColor = R.color.defaultButton,
                            cancelButtonText = "\uc544\ub2c8\uc694",
                            cancelButtonColor = R.color.defaultButton,
                            cancelable = true,
                            onClickSubmitButton = {
                                growthViewModel.dispatch(
                                    action = Event.ClickDeleteConfirmButton(
                                        historyId = state.historyId
                                    )
                                )
                            },
                            onClickCancelButton = {

                            },
                        )
                    }

                    GrowthMessage.ViewEffect.ShowRegisterDialog -> {
                        // The request key must match the one in registerAgreeListener, and both
                        // use childFragmentManager, or onAgreeResult never fires.
                        AgreementDialog.newInstance("AGREE_REQUEST_KEY_WEIGHT")
                            .show(
                                childFragmentManager,
                                "KidsGrowthAgreementDialog"
                            )
                    }

                    GrowthMessage.ViewEffect.NaviToGrowthHistory -> {

                        // Shows the refresh spinner programmatically.
                        binding.refreshLayout.isRefreshing = true
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeEvents() {
        // Not lifecycle-gated, so events are handled for the whole view lifetime, even while the
        // view is stopped. Unhandled event types are ignored.
        EventHub.eventFlow
            .onEach { event ->
                when (event) {
                    is EventHub.Event.ChangeKid -> {
                        growthViewModel.dispatch(
                            action = Event.ChangedKid(
                                kidId = event.kidId
                            )
                        )
                    }

                    is EventHub.Event.Measurement.Weight,
                    is EventHub.Event.Measurement.HeightWeight -> {
                        growthViewModel.dispatch(action = Event.ClickHistory)
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun sendRefresh() {
        // Pull-to-refresh dispatches ClickAdd, not Refresh.
        growthViewModel.dispatch(action = Event.ClickAdd)
    }

    private fun registerAgreeListener() {
        // Bound to viewLifecycleOwner, so the listener is removed with the view and registered
        // again on each onViewCreated.
        childFragmentManager.setFragmentResultListener(
            "AGREE_REQUEST_KEY_WEIGHT",
            viewLifecycleOwner,
            ::onAgreeResult
        )
    }

    /**
     * requestKey and bundle are ignored; any result for this key dispatches Start.
     */
    private fun onAgreeResult(requestKey: String, bundle: Bundle) {
        growthViewModel.dispatch(action = Event.Start)
    }

    /**
     * The delete request itself is dispatched only from the ShowWantDeleteDialog submit button.
     */
    private fun sendItemClick(history: GrowthHistory) {
        growthViewModel.dispatch(action = Event.ClickDeleteGrowthInfoButton(history = history))
    }

    private fun sendRetry() {
        // The adapter's more button dispatches Dismiss.
        growthViewModel.dispatch(action = Event.Dismiss)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors and the result listener are registered before the first action is dispatched.
        setUpViews()
        observeEvents()
        observeUiState()
        registerAgreeListener()

        // Runs on every view creation, including a return from the back stack.
        growthViewModel.dispatch(action = Event.Refresh)
    }
}
