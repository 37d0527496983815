/*
 * Shows a paged list of push notices and drives it through HospitalPushViewModel. Views send
 * actions to the view model: Refresh on create, LoadMore near the end of the list, and Back. Two
 * flows come back. State replaces the adapter's list and toggles the empty group. One-shot effects
 * finish the screen, show or hide a progress dialog, or show a snackbar. Tapping a notice logs an
 * analytics event and opens the hospital detail screen. Listeners are registered in setupViews and
 * removed in onDestroy.
 */
package com.valdevio.dallalia.feature.hospital.push

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.hospital.databinding.ActivityHospitalPushListBinding
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import dagger.hilt.android.AndroidEntryPoint
import ui.divider.DividerItemDecoration
import app.navigation4.HospitalNavigation
import app.hospital.push.HospitalPushListActivityBase
import app.hospital.push.HospitalPushViewModel
import app.event.NoticeAction as HospitalPushAction
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.notice.adapter.NoticeAdapter
import app.notice.NoticeUiModel
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import ui.snackbar.BuiltSnackbar
import app.click.DebouncedClickListener
import app.click.DensityUtils

@AndroidEntryPoint
class HospitalPushListActivity : HospitalPushListActivityBase<ActivityHospitalPushListBinding>(ActivityHospitalPushListBinding::inflate) {
    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val viewModel: HospitalPushViewModel by viewModels()

    private val adapter: NoticeAdapter by lazy {
        // The adapter's click callback supplies the id and title that openHospitalDetail puts into
        // the payload.
        NoticeAdapter { hospitalId, hospitalTitle -> openHospitalDetail(hospitalId, hospitalTitle) }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast requires the list's layout manager to be a LinearLayoutManager; any other
            // type throws ClassCastException.
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
            // With no adapter the total is 0, so the threshold check below never returns early.
            val total = recyclerView.adapter?.itemCount ?: 0

            // LinearLayoutManager reports vertical scrolling from its orientation, so a horizontal
            // layout never requests more items.
            if (manager.canScrollVertically().not()) {
                return
            }

            // Request the next page once the last fully visible item is within three of the end.
            if (lastVisibleItem + 3 < total) {
                // Example: with 20 items, a last visible position of 16 gives 19 < 20 and returns.
                // At 17, 20 is not less than 20, so LoadMore is dispatched. It is sent again on
                // every later scroll event past that point.
                return
            }

            viewModel.dispatch(HospitalPushAction.LoadMore)
        }
    }

    /**
     * System back does not finish directly; it sends Back, and the screen closes only when the
     * view model emits Finish.
     */
    private val backCallback = object : OnBackPressedCallback(/*enabled=*/true) {
        override fun handleOnBackPressed() {
            viewModel.dispatch(HospitalPushAction.Back)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
        observeViewModel()

        // Refresh is dispatched only after the views are wired and both flows are being collected.
        viewModel.dispatch(HospitalPushAction.Refresh)
    }

    override fun onDestroy() {
        // Both removals are needed: the scroll listener was added manually, and the back callback
        // was registered without a lifecycle owner.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        backCallback.remove()
        super.onDestroy()
    }

    private fun setupViews() {
        with(binding) {
            recyclerView.adapter = adapter
            // With no item animator, list updates from submitList appear without change
            // animations.
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.addItemDecoration(
                DividerItemDecoration(this@HospitalPushListActivity, R.color.divider, DensityUtils.dp(1).toFloat(), DensityUtils.dp(16))
            )
            // The back icon goes through the same Back action as system back.
            ivBack.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(HospitalPushAction.Back) })

            // Registering without a LifecycleOwner keeps the callback active until remove() is
            // called in onDestroy.
            onBackPressedDispatcher.addCallback(backCallback)
        }
    }

    private fun observeViewModel() {
        // Each emitted state replaces the whole list. The empty group is visible only while the
        // item list is empty.
        viewModel.observeState()
            .onEach{ state ->
                adapter.submitList(state.items)
                with(binding) {
                    groupEmpty.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            .launchIn(lifecycleScope)

        viewModel.observeEvents()
            .onEach { event ->
                when (event) {
                    NoticeUiModel.Effect.Finish -> finish()
                    NoticeUiModel.Effect.Loading -> supportFragmentManager.showProgressDialog()
                    NoticeUiModel.Effect.Finished -> supportFragmentManager.dismissProgressDialog()
                    // This effect is deliberately ignored on this screen.
                    NoticeUiModel.Effect.ReadAllSucceeded -> Unit
                    is NoticeUiModel.Effect.ShowError -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(event.message)
                            .show()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun openHospitalDetail(hospitalId: String, hospitalTitle: String) {
        // The event is logged before the detail screen is launched, on every tap.
        analyticsManager.logEvent("hospital_push_detail")

        // Only id and title are set; the other payload fields keep their defaults, such as
        // selectedPosition 0.
        val detailIntent = hospitalNavigation.createDetailIntent(
            context = this@HospitalPushListActivity,
            payload = HospitalDetailPayload(hospitalId = hospitalId, hospitalTitle = hospitalTitle)
        )
        startActivity(detailIntent)
    }
}
