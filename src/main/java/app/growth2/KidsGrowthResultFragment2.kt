/*
 * Shows a child's growth results and keeps the screen in step with an activity-scoped view model.
 * Taps, swipe-to-refresh and app-wide EventHub events become Event values dispatched to that view
 * model. Slices of its state fill the adapter and toggle the empty, over-age and list layouts. Its
 * one-off effects show dialogs, the progress dialog or the refresh spinner, or start a
 * registration activity. onViewCreated registers every collector and the agreement result listener
 * before dispatching Refresh.
 */
package app.growth2

import android.os.Bundle
import android.view.View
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
import app.growth2.GrowthMessage.ViewEffect.NaviBack
import app.growth2.GrowthMessage.ViewEffect.NaviHome
import app.growth2.GrowthMessage.ViewEffect.NaviToGrowthHistory
import app.growth2.GrowthMessage.ViewEffect.NaviToRegisterGrowthInfo
import app.growth2.GrowthMessage.ViewEffect.ShowLoading
import app.growth2.GrowthMessage.ViewEffect.ShowRegisterDialog
import app.growth2.GrowthMessage.ViewEffect.ShowSnackBar
import app.growth2.GrowthMessage.ViewEffect.ShowWantDeleteDialog
import app.prefs.RemoteConfigHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import growth.viewmodel.BaseBindingFragment as ViewBindingFragment
import app.growth2.GrowthResultViewModel as MutationViewModel
import com.bumptech.glide.Glide
import growth.KidsGrowthIntentFactory
import growth.databinding.FragmentKidsGrowthResultBinding
import growth.viewmodel.GrowthListViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import resources.R
import ui.snackbar.BuiltSnackbar

class KidsGrowthResultFragment2 : ViewBindingFragment<FragmentKidsGrowthResultBinding>(FragmentKidsGrowthResultBinding::inflate) {
    @Inject
    lateinit var growthNavigation: KidsGrowthIntentFactory

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    /**
     * Both view models are tied to the activity, so their state outlives this fragment's view and
     * is shared with any other fragment of the same activity that asks for them.
     */
    private val sharedViewModel by activityViewModels<GrowthListViewModel>()

    private val viewModel by activityViewModels<MutationViewModel>()

    /**
     * Created once per fragment instance rather than per view; its two callbacks route list clicks
     * back into this fragment's dispatch methods.
     */
    private val adapter = GrowthResultAdapter(::handleItemClick, ::onEmptyActionClicked)

    private fun setupViews() = with(binding) {
        swipeRefreshLayout.setOnRefreshListener(::onRefreshRequested)

        rvGrowth.adapter = adapter
        // With no item animator, list diffs from submitList are applied without change animations.
        rvGrowth.itemAnimator = null
        rvGrowth.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(1) stays true while content remains below, so skipReport
                // turns false only when the list is at its bottom or cannot scroll; the kid id is
                // read from the state snapshot at that moment.
                sharedViewModel.trackReportView(skipReport = recyclerView.canScrollVertically(1), familyMemberId = viewModel.state.value.selectedKidId)
            }
        })

        // The URL is null whenever the remote config response or any step of that chain is null,
        // and nothing is read from or written to Glide's disk cache.
        Glide.with(this@KidsGrowthResultFragment2)
            .load(remoteConfigUseCase.response?.kidsGrowth?.heightImageUrl)
            .override(Int.MIN_VALUE)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(ivHeight)
    }

    /**
     * A row click asks for deletion of that entry; the view model answers with the confirmation
     * dialog effect.
     */
    private fun handleItemClick(history: GrowthHistory) {
        viewModel.dispatch(Event.ClickDeleteGrowthInfoButton(history))
    }

    /**
     * The empty layout's action dispatches Dismiss.
     */
    private fun onEmptyActionClicked() {
        viewModel.dispatch(Event.Dismiss)
    }

    /**
     * Pulling to refresh dispatches ClickAdd; the spinner is later turned on or off by
     * NaviToGrowthHistory and NaviHome effects.
     */
    private fun onRefreshRequested() {
        viewModel.dispatch(Event.ClickAdd)
    }

    private fun observeEvents() {
        // Not gated by lifecycle state, so hub events are handled whenever the view exists, even
        // while stopped. ChangeKid forwards its kid id, both height measurement events map to
        // ClickHistory, and every other event is ignored.
        EventHub.state
            .onEach { action ->
                when (action) {
                    is EventHub.Event.ChangeKid -> viewModel.dispatch(Event.ChangedKid(action.kidId))
                    is EventHub.Event.Measurement.Height, is EventHub.Event.Measurement.HeightWeight,
                    -> viewModel.dispatch(Event.ClickHistory)
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {
        // Each state slice is mapped and deduplicated so the UI is touched only when that slice
        // changes, and collection pauses below STARTED.
        viewModel
            .state
            .map { it.results }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(adapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.isEmptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { visible -> binding.layoutEmpty.visibility = if (visible) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Because collection restarts on every resume and distinctUntilChanged sits upstream,
        // trackFirstView runs again after each resume while the empty layout is showing, not only
        // the first time.
        viewModel
            .state
            .map { it.isEmptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .filter { it }
            .onEach { sharedViewModel.trackFirstView() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.isOverAgeLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { visible -> binding.layoutOverAge.visibility = if (visible) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.isResultsVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { visible -> binding.rvGrowth.visibility = if (visible) View.VISIBLE else View.GONE }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are handled only while the view is resumed.
        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { viewEffect ->
                when (viewEffect) {
                    // NaviBack only hides the progress dialog shown by ShowLoading.
                    NaviBack -> childFragmentManager.dismissProgressDialog()
                    // NaviHome only stops the swipe-refresh spinner, and NaviToGrowthHistory below
                    // starts it.
                    NaviHome -> binding.swipeRefreshLayout.isRefreshing = false
                    ShowLoading -> childFragmentManager.showProgressDialog()
                    is ShowSnackBar -> BuiltSnackbar.Builder(binding.root).setMessage(viewEffect.message).show()
                    NaviToGrowthHistory -> binding.swipeRefreshLayout.isRefreshing = true
                    ShowRegisterDialog -> {
                        // This request key must match the one
                        // observeKidsGrowthAgreementRegisterResult listens on, or the result never
                        // reaches the view model.
                        AgreementDialog.newInstance("AGREE_REQUEST_KEY_HEIGHT").show(childFragmentManager, "KidsGrowthAgreementDialog")
                    }
                    is ShowWantDeleteDialog -> {
                        // Confirming sends the history id carried by the effect back as a delete
                        // confirmation; cancelling or dismissing does nothing.
                        showTitleDialog(
                            requireContext(),
                            "\ub4f1\ub85d\ub41c \uc815\ubcf4\ub97c \uc0ad\uc81c\ud558\uc2dc\uaca0\uc5b4\uc694?",
                            submitButtonText = "\uc608",
                            submitButtonColor = R.color.defaultButton,
                            cancelButtonText = "\uc544\ub2c8\uc694",
                            cancelButtonColor = R.color.defaultButton,
                            cancelable = true,
                            onClickSubmitButton = { viewModel.dispatch(Event.ClickDeleteConfirmButton(viewEffect.historyId)) },
                            onClickCancelButton = {},
                        )
                    }
                    is NaviToRegisterGrowthInfo -> {
                        // The registration screen opens as a separate activity built from the
                        // effect's user id and family member id.
                        startActivity(
                            growthNavigation.getKidsGrowthIntentFor(
                                requireContext(),
                                viewEffect.userId,
                                viewEffect.familyMemberId,
                            ),
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeKidsGrowthAgreementRegisterResult() {
        // Bound to the view lifecycle, so the listener is removed with the view; any result,
        // whatever its bundle, dispatches Start.
        childFragmentManager.setFragmentResultListener("AGREE_REQUEST_KEY_HEIGHT", viewLifecycleOwner) { _, _ ->
            viewModel.dispatch(Event.Start)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeEvents()
        observeState()
        observeKidsGrowthAgreementRegisterResult()

        // Dispatched last so that state and effects produced by the refresh reach collectors that
        // are already running.
        viewModel.dispatch(Event.Refresh)
    }

    companion object {
        /**
         * Takes no arguments, because everything the screen needs comes from the shared view
         * models and injected fields.
         */
        fun newInstance() = KidsGrowthResultFragment2()
    }
}
