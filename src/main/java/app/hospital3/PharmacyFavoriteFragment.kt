/*
 * Shows a list of pharmacies with an empty-state image and swipe-to-refresh. User actions such as
 * item taps, refresh and the find button go to FavoriteViewModel through handleEvent. Its
 * eventsFlow comes back through observeState as view changes, navigation and new requests. A
 * MutationViewModel shared with the activity receives detail-screen results and drives a progress
 * dialog through its effects, and EventHub login and refresh events are forwarded to the
 * fragment's view model. Every subscription runs in viewLifecycleOwner's scope, so it starts in
 * onViewCreated and ends with the view.
 */
package app.hospital3

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.click.DebouncedClickListener
import app.click.dp
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.nearby.Nearby
import app.nearby.NearbyRequest
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.binding.FragmentEmptyPharmacyFavoriteBinding
import app.pharmacy.viewmodel.FavoriteViewModel
import app.pharmacy.viewmodel.MutationViewModel
import app.ui.setMargins2
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation2.DeepLinkNavigator
import pharmacy.intent.ActivityLauncher

/**
 * Hilt entry point, so navigation and detailNavigation are field-injected before the fragment's
 * views are used.
 */
@AndroidEntryPoint
class PharmacyFavoriteFragment :
    HiltFragment<FragmentEmptyPharmacyFavoriteBinding>(FragmentEmptyPharmacyFavoriteBinding::inflate) {

    companion object {
        fun newInstance(): PharmacyFavoriteFragment {
            return PharmacyFavoriteFragment()
        }
    }

    @Inject
    lateinit var navigation: DeepLinkNavigator

    @Inject
    lateinit var detailNavigation: ActivityLauncher

    // --- 상세 화면 결과 처리 런처 ---
    private val pharmacyPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 결과의 약국 id와 북마크 여부 전달
                val id = result.data?.getStringExtra("drugStoreId").orEmpty()
                // A missing result intent gives an empty id and a bookmark of false rather than
                // null.
                val bookmark = result.data?.getBooleanExtra("bookmark", false) ?: false
                // The result goes to the activity-scoped MutationViewModel, not this fragment's
                // view model, tagged with the fixed type "PHARMACY".
                favoriteViewModel.dispatch(
                    ViewAction.ScreenEvent.ActivityResult(
                        id,
                        bookmark,
                        "PHARMACY"
                    )
                )
            }
        }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }

    /**
     * Scoped to the host activity, so other screens in the same activity see the same instance and
     * its effects.
     */
    private val favoriteViewModel: MutationViewModel by activityViewModels()


    /**
     * Scoped to this fragment; it is the view model the HiltFragment base class is given through
     * the override.
     */
    override val viewModel: FavoriteViewModel by viewModels()

    /**
     * Created with the fragment and kept across view recreations, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter = DrugStoreAdapter(onClickItemListener = ::handleItemClick)
    /**
     * Read through requireBinding on every access, so it is only touched from view callbacks and
     * view-scoped flows.
     */
    private val binding: FragmentEmptyPharmacyFavoriteBinding
        get() = requireBinding()

    /**
     * Only the id is sent; the detail screen opens later, when eventsFlow emits
     * OnNavigationToDetail.
     */
    private fun handleItemClick(drugStore: DrugStoreEntity.Response) {
        viewModel.handleEvent(NearbyRequest.OnClickNearByDrugStore(drugStore.id))
    }

    /**
     * The refresh spinner keeps spinning until eventsFlow emits a Reset event.
     */
    private fun onRefresh() {
        viewModel.handleEvent(NearbyRequest.Initial)
    }

    /**
     * The button passes "FIND_DRUG_STORE". Navigation happens only if the view model answers with
     * OnNavigateToDeepLink.
     */
    fun openUrl(deepLink: String) {
        // 공용 핸들러로 ViewAction 전달
        viewModel.handleEvent(ViewAction.OnClickFindButton(deepLink))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three subscriptions are tied to viewLifecycleOwner, so a recreated view gets fresh
        // collectors instead of duplicates.
        observeState(viewModel)
        observeEffects(favoriteViewModel)
        bindViews(binding)
        observeSideEffects(EventHub)
    }

    override fun onDestroyView() {
        // Detached before super so the adapter, which outlives the view, drops its link to the old
        // RecyclerView.
        binding.rvNearByPharmacy.adapter = null
        super.onDestroyView()
    }

    // View 생성 후 1회
    private fun bindViews(binding: FragmentEmptyPharmacyFavoriteBinding) {
        // Taps are debounced with a 500 window, so quick repeated taps send a single find action.
        binding.buttonDeeplink.setOnClickListener(
            DebouncedClickListener(500) { openUrl("FIND_DRUG_STORE") }
        )
        binding.rvNearByPharmacy.setAdapter(adapter)
        // No item animator, so submitList replaces rows without change animations.
        binding.rvNearByPharmacy.itemAnimator = null
        binding.swipeRefresh.setOnRefreshListener(refreshListener)
    }

    // Flow 구독(상태/부수효과)
    // Lifecycle 가드 포함
    private fun observeState(viewModel: FavoriteViewModel) {
        // flowWithLifecycle stops collecting when the view drops below RESUMED and restarts on
        // resume. A Start event answers with a Fetch built from the current state.
        viewModel.eventsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { event ->
                when (event) {
                    // --- 상태 전환 / 리프레시 제어 ---
                    is Nearby.NearbyEvent.Resume -> binding.groupEmptyNearBy.visibility =
                        View.VISIBLE

                    is ViewEffect.NavigationEffect.OnNavigateToDeepLink -> navigation.onNavigateDeepLink(
                        event.url, null
                    )?.let { startActivity(it) }

                    is ViewEffect.NavigationEffect.FinishEffect -> binding.progressBar.visibility =
                        View.VISIBLE

                    is ViewEffect.NavigationEffect.NavigateBackEffect -> binding.progressBar.visibility =
                        View.GONE

                    is Nearby.NearbyEvent.OnNavigationToDetail -> pharmacyPickerLauncher.launch(
                        detailNavigation.createIntent(
                            event.id
                        )
                    )

                    is Nearby.NearbyEvent.Retry -> favoriteViewModel.dispatch(
                        ViewAction.ScreenEvent.ActivityResult(
                            "",
                            false,
                            "PHARMACY"
                        )
                    )

                    is Nearby.NearbyEvent.Reset -> binding.swipeRefresh.setRefreshing(false)
                    is Nearby.NearbyEvent.UpdateNearByItems -> {
                        // Emptiness is checked before filtering. A list holding only non-Response
                        // items still shows the list views, while the adapter receives an empty
                        // list.
                        val hasPharmacy = event.items.isNotEmpty()
                        updateNearbyVisibility(binding, hasPharmacy)
                        adapter.submitList(
                            event.items.filterIsInstance<DrugStoreEntity.Response>()
                        )
                    }

                    is Nearby.NearbyEvent.Start -> {
                        // 최신 State로 쿼리 구성하여 Fetch dispatch
                        viewModel.handleEvent(
                            NearbyRequest.Fetch(
                                viewModel.state.value.toQueryMap()
                            )
                        )
                    }

                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Unlike observeState, this collector is not resumed-gated and runs until the view is
     * destroyed. The same FinishEffect and NavigateBackEffect types toggle a dialog here but the
     * progress bar in observeState.
     */
    private fun observeEffects(favoriteViewModel: MutationViewModel) {
        favoriteViewModel.effects
            .onEach {
                when (it) {
                    // The dialog is owned by childFragmentManager, so it belongs to this fragment.
                    ViewEffect.NavigationEffect.FinishEffect -> childFragmentManager.showProgressDialog()

                    ViewEffect.NavigationEffect.NavigateBackEffect -> childFragmentManager.dismissProgressDialog()

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Two separate collectors each filter EventHub.state by event type.
     */
    private fun observeSideEffects(eventHub: EventHub) {
        // EventHub Flow 구독
        eventHub.state.filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach {
                // Only a logged-out result (isLogin false) sends IdleAction; a login is ignored.
                if (!it.isLogin) {
                    viewModel.handleEvent(ViewAction.IdleAction)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Every RefreshEvent is forwarded as NoopEvent without inspecting its contents.
        eventHub.state.filterIsInstance<EventHub.Event.RefreshEvent>()
            .onEach {
                viewModel.handleEvent(ViewAction.ScreenEvent.NoopEvent)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // --- 가시성/여백/바이어스 ---
    private fun updateNearbyVisibility(
        binding: FragmentEmptyPharmacyFavoriteBinding,
        hasNearByPharmacy: Boolean
    ) {
        // 1) 그룹/리스트 가시성 토글
        binding.groupEmptyNearBy.visibility = if (hasNearByPharmacy) View.VISIBLE else View.GONE
        // The group and the list always share one visibility.
        binding.rvNearByPharmacy.visibility = if (hasNearByPharmacy) View.VISIBLE else View.GONE

        // 2) 상단 여백과 세로 바이어스
        val vPaddingTop = if (hasNearByPharmacy) 60.dp else 0
        // With items the image sits at the top (bias 0) under a 60.dp margin; when empty it has no
        // margin and bias 0.5 centres it vertically.
        val biasRational = if (hasNearByPharmacy) 0f else .5f

        binding.ivEmpty.setMargins2(0, vPaddingTop, 0, 0)
        (binding.ivEmpty.layoutParams as ConstraintLayout.LayoutParams).verticalBias = biasRational
        // Reassigning layoutParams requests a new layout, so the changed verticalBias is applied.
        binding.ivEmpty.layoutParams = binding.ivEmpty.layoutParams
    }
}
