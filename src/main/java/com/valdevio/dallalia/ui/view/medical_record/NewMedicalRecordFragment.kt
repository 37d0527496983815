package com.valdevio.dallalia.ui.view.medical_record

import analytics.Analytics
import databinding.MedicalRecordBinding
import datetime.toHyphenDate
import decoration.ItemSpacingDecoration
import density.dpToPx
import app.period.viewmodel.DialogViewModel
import app.period.viewmodel.FamilyDetailViewModel
import app.period.viewmodel.PeriodViewModel
import navigation.MedicalRecordNavigation
import reception3.ReceptionListViewModel
import resource.R
import app.navigation2.Navigator
import screen.ScreenType
import app.ui.scroll.EndlessScrollListener
import app.ui.scroll.OnLoadMoreListener
import systembar.setLightStatusBar
import designsystem.R as DesignR
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.ui.dialog.FilterFamilyBottomSheetDialog
import com.valdevio.dallalia.ui.dialog.FilterPeriodBottomSheetDialog
import com.valdevio.dallalia.ui.dialog.FilterReceptionStateBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewMedicalRecordFragment : Hilt_NewMedicalRecordFragment<MedicalRecordBinding, ReceptionListViewModel>(), OnLoadMoreListener {

    override val viewModel: ReceptionListViewModel by viewModels()

    private val familyViewModel: FamilyDetailViewModel by activityViewModels()
    private val filterViewModel: PeriodViewModel by activityViewModels()
    private val filterInfoViewModel: DialogViewModel by activityViewModels()

    @Inject
    lateinit var medicalRecordNavigation: MedicalRecordNavigation

    /**
     * Created once per fragment and reused across view recreations.
     */
    private val scrollListener by lazy { EndlessScrollListener(this) }

    override fun loadNextPage() {
        // Load only when no request is running (Idle) and the last page was not empty, so scroll
        // events cannot fire duplicate page requests or keep paging past the end.
        if (viewModel.output.uiStateSource.value == ReceptionListViewModel.UiState.Idle && !viewModel.isLastPageEmpty) {
            viewModel.input.showProgress()
            fetchRecords(isRefresh = false)
        }
    }

    fun withBinding(block: (MedicalRecordBinding) -> Unit) = block(requireBinding())

    fun setupRecyclerView() {
        with(requireBinding()) {
            itemList.addItemDecoration(ItemSpacingDecoration(12.dpToPx()))
            itemList.itemAnimator?.w(0)
            itemList.addOnScrollListener(scrollListener)
        }
    }

    fun scrollToTop() {
        requireBinding().itemList.scrollTo(0, 0)
    }

    fun fetchRecords(isRefresh: Boolean) {
        val dateType = filterViewModel.output.selectedPeriodData.value
        // The "select" period sends no date bounds. The one and three month options use
        // periodTextData as the start and today, hyphen-formatted, as the end. Any other value
        // takes both bounds from the picker data.
        val (startDate, endDate) = when (dateType) {
            getString(R.string.select) -> null to null
            getString(R.string.within_one_month),
            getString(R.string.within_three_month) -> {
                val start = filterViewModel.output.periodTextData.value
                val end = toHyphenDate(filterViewModel.now)
                start to end
            }
            else -> {
                val s = filterViewModel.output.startPickerData.value
                val e = filterViewModel.output.startDateData.value
                s to e
            }
        }

        val familyId = familyViewModel.output.selectedFamily.value
        val keyword = filterInfoViewModel.output.filterInfoData.value

        // A null family or one with a null or empty id counts as "all".
        val isAll = familyId?.id.isNullOrEmpty()
        val isEmptyKeyword = keyword?.value.isNullOrEmpty()
        val isEmptyDate = startDate.isNullOrEmpty() && endDate.isNullOrEmpty()
        // With no family selected, the filter bar shows only when a keyword or a date bound is set
        // (no keyword and both dates empty gives false). With any family selected it always shows.
        val keywordActive = if (isAll) !(isEmptyKeyword && isEmptyDate) else true
        viewModel.input.setFilterVisible(keywordActive)

        // The user's own records are requested with "None" as owner
        val ownerId = if (familyId?.isUser == true) "None" else familyId?.id

        // A refresh scrolls back to the top and reloads from the first page. Otherwise the next
        // page is appended with the same filters.
        if (isRefresh) {
            scrollToTop()
            viewModel.loadReceptionList(ownerId, keyword?.value, startDate, endDate)
        } else {
            viewModel.loadNextPage(ownerId, keyword?.value, startDate, endDate)
        }
    }

    private val listItemListener = object : MedicalRecordBindings.OnClickFinishedItemListener {
        override fun onFinishedItemClick(id: String) {
            startActivity(medicalRecordNavigation.openDetail(requireContext(), id))
        }

        override fun onWriteReviewClick(receptionId: String, hospitalTitle: String) {
            Analytics.logEvent("history_review")
            startActivity(medicalRecordNavigation.openReview(requireContext(), receptionId, hospitalTitle))
        }
    }

    private fun observeViewModels() {
        familyViewModel.output.apply {
            refreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            selectedFamily.observe(viewLifecycleOwner) { familyInfo ->
                val colorRes = if (familyInfo == null || familyInfo.name?.contains("전체") == true) DesignR.color.text_d0d3d4 else DesignR.color.text_2d2d2d
                requireBinding().closeButton.setTextColor(resource.getColor(colorRes))
            }
        }

        filterViewModel.output.apply {
            searchRefreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            selectedPeriodData.observe(viewLifecycleOwner) { period ->
                val colorRes = if (period?.isNotEmpty() == true && period != getString(R.string.select)) DesignR.color.text_2d2d2d else DesignR.color.text_d0d3d4
                requireBinding().cancelButton.setTextColor(resource.getColor(colorRes))
            }
            periodTextData.observe(viewLifecycleOwner) { }
        }

        filterInfoViewModel.output.apply {
            refreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            filterInfoData.observe(viewLifecycleOwner) { info ->
                val colorRes = if (info != null && info.key != getString(R.string.nothing)) DesignR.color.text_2d2d2d else DesignR.color.text_d0d3d4
                requireBinding().saveButton.setTextColor(resource.getColor(colorRes))
            }
        }

        // UI 상태 관찰
        viewModel.output.loadMoreEventSource.observe(viewLifecycleOwner) {
            FilterFamilyBottomSheetDialog.newInstance().show(childFragmentManager, "period_filter")
        }
        viewModel.output.refreshEventSource.observe(viewLifecycleOwner) {
            FilterReceptionStateBottomSheetDialog.newInstance().show(childFragmentManager, "period_filter")
        }
        viewModel.output.backEventSource.observe(viewLifecycleOwner) {
            FilterPeriodBottomSheetDialog.newInstance().show(childFragmentManager, "family_filter")
        }
        viewModel.output.uiStateSource.observe(viewLifecycleOwner) { state ->
            when (state) {
                ReceptionListViewModel.UiState.Idle -> hideProgress()
                ReceptionListViewModel.UiState.Loading -> showLogin()
            }
        }
        viewModel.output.reloadEventSource.observe(viewLifecycleOwner) {
            Navigator.openMain(requireActivity())
            Navigator.openMainWithTab(requireActivity(), ScreenType.HOME)
        }
        // Clears the period, family and keyword filters, then reloads from the first page.
        viewModel.output.retryEventSource.observe(viewLifecycleOwner) {
            filterViewModel.input.setSelectedPeriod(getString(R.string.select));
            familyViewModel.input.setSelectedItemFamily(null)
            filterInfoViewModel.input.setFilterInfoData(null);
            fetchRecords(isRefresh = true)
        }
    }

    private fun setupToolbar() {
        setToolbarTitle("진료내역")
        setToolbarLineHidden()
        setToolbarOption("리뷰 관리") {
            startActivity(medicalRecordNavigation.openReviewManagement(requireContext()))
        }
        // All three buttons start grey until their filter observers set the real color.
        requireBinding().saveButton.setTextColor(resource.getColor(DesignR.color.text_d0d3d4))
        requireBinding().cancelButton.setTextColor(resource.getColor(DesignR.color.text_d0d3d4))
        requireBinding().closeButton.setTextColor(resource.getColor(DesignR.color.text_d0d3d4))
        setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.receptionDetailState = viewModel
            it.headerState = familyViewModel
            it.footerState = filterViewModel
            it.infoState = filterInfoViewModel
            it.itemState = listItemListener
        }
        setupToolbar()
        observeViewModels()
        // Runs after the observers are registered, so they see the state it sets.
        viewModel.reset()
    }

    /**
     * The scroll listener is a single lazy instance that outlives each view, so it is detached
     * here before the view is destroyed. setupRecyclerView attaches it again to the next view.
     */
    override fun onDestroyView() {
        requireBinding().itemList.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    /**
     * Records are refetched on every resume, only through checkLoginAndRun.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setLightStatusBar()
        checkLoginAndRun({
            fetchRecords(isRefresh = true)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setBinding(MedicalRecordBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("진료내역")
    }

    companion object
}
