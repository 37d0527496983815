/*
 * Shows favorite pharmacies from an activity-scoped MutationViewModel and turns user input into
 * ViewAction dispatches tagged "PHARMACY". State emissions feed the adapter. Effects show
 * snackbars, open a detail screen and stop the refresh spinner. App-wide refresh events are
 * forwarded as actions. The detail screen is started for a result so that its bookmark outcome
 * goes back to the view model. Collectors run in the view lifecycle scope, so they stop with the
 * view and start again on each onViewCreated.
 */
package app.hospital3

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.EventHub
import app.nearby.Nearby
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.binding.FragmentDrugstoreFavoriteBinding
import app.pharmacy.viewmodel.MutationViewModel
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import javax.inject.Inject
import pharmacy.intent.ActivityLauncher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar

class DrugStoreFavoriteFragment : HiltAppCompatFragment<FragmentDrugstoreFavoriteBinding>(FragmentDrugstoreFavoriteBinding::inflate) {

    companion object {
        fun create() = DrugStoreFavoriteFragment()
    }

    @Inject
    lateinit var navigation: ActivityLauncher

    /**
     * Shared with the host activity, so its other fragments see the same state.
     */
    private val viewModel: MutationViewModel by activityViewModels()

    /**
     * Registered during construction, which the Activity Result API requires before the fragment
     * is started.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(result) }

    /**
     * The adapter lives as long as the fragment, outliving each view, so it is attached again with
     * its current list after the view is recreated.
     */
    private val adapter: DrugStoreAdapter by lazy { createAdapter() }
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Checks only after scrolling has come to rest.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
            val count = recyclerView.adapter?.itemCount ?: 0
            val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            // With 20 items, the next page is fetched once position 18 or later is the last one
            // visible and the list cannot scroll further down. Without a LinearLayoutManager, last
            // is 0, so only lists of two items or fewer pass.
            if (count - 2 <= last && !recyclerView.canScrollVertically(1)) {
                viewModel.dispatch(ViewAction.Fetch("PHARMACY"))
            }
        }
    }

    private fun createAdapter() = DrugStoreAdapter { onItemSelected(it) }

    private fun onItemSelected(item: DrugStoreEntity.Response) {
        viewModel.dispatch(ViewAction.OnClickItem(item.id, item.title))
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Missing extras give an empty id and a false bookmark.
            val id = result.data?.getStringExtra("drugStoreId").orEmpty()
            val bookmarked = result.data?.getBooleanExtra("bookmark", false) ?: false
            viewModel.dispatch(ViewAction.ScreenEvent.ActivityResult(id, bookmarked, "PHARMACY"))
        }
    }

    /**
     * distinctUntilChanged skips states whose item list equals the previous one, and
     * filterIsInstance drops every item that is not a DrugStoreEntity.Response.
     */
    private fun observeViewModel(viewModel: MutationViewModel) {
        // Observe ViewModel state changes
        viewModel.state
            .map { it.items }
            .distinctUntilChanged()
            .onEach { items ->
                adapter.submitList(items.filterIsInstance<DrugStoreEntity.Response>())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Observe ViewModel effects
        viewModel.effects.onEach { effect ->
            when (effect) {
                is ViewEffect.NavigationEffect.ShowSnackBar -> {
                    BuiltSnackbar.Builder(binding.root).setMessage(effect.message).show()
                }

                is ViewEffect.NavigationEffect.OnNavigateToDetail -> {
                    activityResultLauncher.launch(navigation.createIntent(effect.id))
                }

                is Nearby.NearbyEvent.Reset -> {
                    binding.swipeRefresh.isRefreshing = false
                }

                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Observe app-wide events
        EventHub.eventFlow.filterIsInstance<EventHub.Event.RefreshEvent>().onEach {
            // Sends the same action as an activity result with no extras, carrying an empty id and
            // false.
            viewModel.dispatch(ViewAction.ScreenEvent.ActivityResult("", false, "PHARMACY"))
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onRefresh() {
        viewModel.dispatch(ViewAction.ScreenEvent.Swipe("PHARMACY"))
    }

    fun setupRecycler(binding: FragmentDrugstoreFavoriteBinding) {
        with(binding) {
            recyclerView.adapter = this@DrugStoreFavoriteFragment.adapter
            // With no item animator, list updates appear without change animations.
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(scrollListener)
            swipeRefresh.setOnRefreshListener(refreshListener)
        }
    }

    override fun onDestroyView() {
        // Detaches the fragment-owned adapter and listener so the discarded RecyclerView no longer
        // holds them.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler(binding)
        observeViewModel(viewModel)
    }
}
