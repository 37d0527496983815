/*
 * Shows a paged list of insurance claim items that can be filtered by period and by family member.
 * Both filters live in activity-scoped view models, and reloadList turns their current values into
 * the arguments for loadItems. More pages are loaded when scrolling near the end of the list.
 * Swipe-to-refresh, a filter reset and an OK result from the launched certification activity each
 * clear the items and then reload them. Events from the list's live data source open the
 * certification activity or one of the two filter bottom sheets.
 */
package com.valdevio.dallalia.ui.view.insurance

import app.ui.adapter.InsuranceListItemClickListener
import app.ui.adapter.InsuranceListAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.ui.dialog.FilterFamilyBottomSheetDialog
import com.valdevio.dallalia.ui.dialog.FilterPeriodBottomSheetDialog
import app.navigation2.Navigator
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentClaimInsuranceListBinding
import app.shared.datetime.toHyphenDate
import app.period.viewmodel.FamilyDetailViewModel as FilterFamilyViewModel
import app.period.viewmodel.PeriodViewModel as FilterPeriodViewModel
import app.claim.InsuranceListViewModel2 as ClaimInsuranceListViewModel
import javax.inject.Inject
import common.R as CommonR
import design.R as DesignR

@AndroidEntryPoint
class ClaimInsuranceListFragment :
    Hilt_ClaimInsuranceListFragment<FragmentClaimInsuranceListBinding, ClaimInsuranceListViewModel>() {

    companion object {
        /**
         * Takes no arguments. All the state it uses comes from the activity-scoped view models and
         * injection.
         */
        fun createInstance(): ClaimInsuranceListFragment {
            return ClaimInsuranceListFragment()
        }
    }

    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * The launcher is registered while the fragment is being constructed. Its callback passes
     * every result to handleActivityResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }
    /**
     * Scoped to the host activity, so the list state is shared with other fragments of that
     * activity and survives this fragment's view being recreated.
     */
    override val viewModel: ClaimInsuranceListViewModel by activityViewModels()

    /**
     * 가족 필터 ViewModel
     * */
    private val familyViewModel: FilterFamilyViewModel by activityViewModels()

    /**
     * 기간 필터 ViewModel
     * */
    private val filterViewModel: FilterPeriodViewModel by activityViewModels()

    private val itemClickListener = object : InsuranceListItemClickListener {
        override fun onClick(item: InsuranceListItemEntity) {
            // Each tap builds a new Navigator from the current context and opens the tapped item
            // by its id.
            Navigator(requireContext()).claimInsuranceNavigator.openInsuranceSuccess(item.id, true)
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        refreshList()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lastVisibleItemPos =
                (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            val adapter = recyclerView.adapter as InsuranceListAdapter
            // 끝에서 두 번째 항목이 완전히 보이면 다음 목록을 불러옴
            val isLastItem =
                adapter.itemCount - 2 == lastVisibleItemPos
            // Passing 1 asks whether the list can still scroll further down. At the very bottom
            // this is false, so no load is started there.
            val canScroll = recyclerView.canScrollVertically(1)

            // The view model's loading check stops repeated scroll callbacks from queuing
            // duplicate page loads.
            if (canScroll && isLastItem &&
                !viewModel.isEmpty && !viewModel.isLoading
            )
                reloadList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before the superclass call. The view returned comes from that
        // call.
        binding = FragmentClaimInsuranceListBinding.inflate(inflater)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the initial load starts.
        addScrollListener()

        initTextColors()

        // Calls the overridden with below, so these setters run on the current binding.
        with {
            it.setViewModel(viewModel)
            it.setFamilyViewModel(familyViewModel)
            it.setFilterViewModel(filterViewModel)
            it.setItemClickListener(itemClickListener)
            it.setRefreshListener(refreshListener)
            it.executePendingBindings()
        }

        // The first load is unfiltered and runs on every view creation. Observers are attached
        // afterwards.
        viewModel.loadItems()

        observeViewModels()
    }

    override fun onDestroyView() {
        // The same listener instance is added again in every onViewCreated. It is detached here,
        // before the superclass teardown, so the old RecyclerView does not keep it.
        removeScrollListener()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(
            "실손보험 청구>청구 목록"
        )
        firebaseLogScreen()
    }

    /**
     * 스크롤 이벤트 추가
     * */
    fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(
            scrollListener
        )
    }

    /**
     * 스크롤 이벤트 제거
     * */
    fun removeScrollListener() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * 목록 새로고침
     * */
    private fun refreshList() {
        // The loading flag is raised before the list is cleared and reloaded. The scroll listener
        // checks isLoading, so it does not start its own load during the refresh.
        viewModel.actions.setLoading(true)
        viewModel.actions.setItems(null)
        reloadList()
    }

    private fun observeViewModels() {
        // Each event on the list data source is mapped to a fragment action here: certification,
        // the period filter or the family filter.
        viewModel.listLiveDataSource.scrollToTopEvent.observe(viewLifecycleOwner) {
            navigateToNext()
        }

        viewModel.listLiveDataSource.refreshEvent.observe(viewLifecycleOwner) {
            showPeriodFilterDialog()
        }

        viewModel.listLiveDataSource.retryEvent.observe(viewLifecycleOwner) {
            showFamilyFilterDialog()
        }

        familyViewModel.output.refreshEvent.observe(viewLifecycleOwner) {
            clearFamilySelection()
        }

        familyViewModel.output.selectedFamily.observe(viewLifecycleOwner) {
            updateFamilyTextColor(it)
        }

        // resetData() is called once, when the observers are set up. The returned LiveData is
        // observed for the lifetime of the view.
        filterViewModel.bindings.resetData().observe(viewLifecycleOwner) {
            clearFilterSelection()
        }

        filterViewModel.bindings.selectedPeriodData.observe(viewLifecycleOwner) {
            // The cast allows a null value. Null never equals the "all" string, so it paints the
            // button with the active color.
            updatePeriodTextColor(it as String?)
        }

        filterViewModel.bindings.periodTextData.observe(viewLifecycleOwner) {
            ignoreString(it as String?)
        }
    }

    private fun clearFilterSelection() {
        viewModel.actions.setItems(null)
        reloadList()
    }

    /**
     * 기간 필터 텍스트 컬러 변경
     * */
    private fun updatePeriodTextColor(it: String?) {
        // The comparison is against the localized label, so the selected value must be exactly
        // that resource string.
        if (it == getString(CommonR.string.filter_period_all)) {
            binding.firstButton.setTextColor(requireContext().getColor(DesignR.color.filter_inactive))
        } else {
            binding.firstButton.setTextColor(requireContext().getColor(DesignR.color.filter_active))
        }
    }

    private fun ignoreString(it: String?) {

    }

    private fun navigateToNext() {
        // Only a RESULT_OK from this activity triggers a reload, through handleActivityResult.
        activityLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
    }

    /**
     * 기간 필터 표시
     * */
    private fun showPeriodFilterDialog() {
        // The dialog's tag string does not affect which dialog is shown, only how it is registered
        // in childFragmentManager.
        FilterPeriodBottomSheetDialog
            .newInstance()
            .show(childFragmentManager, "family_filter")
    }

    /**
     * 가족 필터 표시
     * */
    private fun showFamilyFilterDialog() {
        FilterFamilyBottomSheetDialog.newInstance()
            .show(childFragmentManager, "period_filter")
    }

    private fun clearFamilySelection() {
        viewModel.actions.setItems(null)
        reloadList()
    }

    /**
     * 가족 필터 텍스트 컬러 변경
     * */
    private fun updateFamilyTextColor(it: FamilyParcelable?) {
        // No selected family means no family filter, so the button stays inactive. Any selected
        // family marks it active.
        if (it == null) {
            binding.secondButton.setTextColor(requireContext().getColor(DesignR.color.filter_inactive))
        } else {
            binding.secondButton.setTextColor(requireContext().getColor(DesignR.color.filter_active))
        }
    }

    /**
     * 기본 텍스트 컬러 변경
     * */
    private fun initTextColors() {
        with(binding) {
            // Both buttons start inactive. The selectedFamily and selectedPeriodData observers
            // then recolor them from the current state.
            secondButton.setTextColor(requireContext().getColor(DesignR.color.filter_inactive))
            firstButton.setTextColor(requireContext().getColor(DesignR.color.filter_inactive))
        }
    }

    /**
     * 액티비티 리턴 처리
     * */
    private fun handleActivityResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.actions.setItems(null)
            reloadList()
        }
    }

    /**
     * 필터 기간 및 가족 설정에 따라 목록 갱신
     * */
    fun reloadList() {
        with(filterViewModel.bindings) {
            val currentPeriod = selectedPeriodData.value
            // The period becomes a begin/end pair. "All" sends no dates at all. The two "recent"
            // choices use the stored period text as the begin date and the view model's current
            // time, hyphen-formatted, as the end date. Any other selection uses the start picker
            // and start date values.
            val period = if (currentPeriod == getString(CommonR.string.filter_period_all)) {
                null to null
            } else if (currentPeriod == getString(CommonR.string.filter_period_recent_short) ||
                currentPeriod == getString(CommonR.string.filter_period_recent_long)
            ) {
                periodTextData.value as String? to
                        filterViewModel.now.toHyphenDate()
            } else {
                startPickerData.value as String? to startDateData.value as String?
            }

            val startDate = period.first
            val lastDate = period.second

            val family = familyViewModel.output.selectedFamily.value
            // When the selected family entry is the user, the literal "None" is sent as the
            // personal number. When no family is selected, the id is null.
            val familyId = if (family?.isUser == true) {
                "None"
            } else {
                family?.id
            }

            // Begin and end may each be null, as in the "all" case above.
            viewModel.loadItems(
                personalNumber = familyId,
                beginAt = startDate,
                endAt = lastDate,
            )
        }
    }

    /**
     * Runs the block directly on the current binding. It must therefore only be called between
     * onCreateView and onDestroyView.
     */
    override fun with(body: (FragmentClaimInsuranceListBinding) -> Unit) {
        body(binding)
    }
}
