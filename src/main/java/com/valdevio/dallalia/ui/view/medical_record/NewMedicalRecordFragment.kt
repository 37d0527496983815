/*
 * Shows a paged list of reception records, filtered by family member, period and keyword. The
 * filter values live in three activity-scoped view models, and the list state lives in the
 * fragment-scoped ReceptionListViewModel. fetchRecords reads the current filters, flags whether
 * any filter is applied, and asks the view model for either a fresh first page or the next page.
 * Refresh events from the filter view models, onResume and the retry event all lead into
 * fetchRecords, while EndlessScrollListener pages through onLoadMore. The binding is set in
 * onCreateView; onViewCreated then wires binding states, the toolbar, the list and the observers
 * before resetting the view model.
 */
package com.valdevio.dallalia.ui.view.medical_record

import analytics.Analytics
import app.ui.binding3.MedicalRecordBinding2 as MedicalRecordBinding
import app.shared.datetime.toHyphenDate
import decoration.ItemSpacingDecoration
import app.click.dpToPx
import app.period.viewmodel.DialogViewModel
import app.period.viewmodel.FamilyDetailViewModel
import app.period.viewmodel.PeriodViewModel
import app.medicalrecord.MedicalRecordSource as MedicalRecordNavigation
import reception3.ReceptionListViewModel
import resource.R
import app.navigation2.Navigator
import app.maintab.ScreenType2 as ScreenType
import app.ui.scroll.EndlessScrollListener
import app.ui.scroll.OnLoadMoreListener
import app.ui.setLightStatusBar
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
import app.fragment2.BaseActivity2
import javax.inject.Inject

@AndroidEntryPoint
class NewMedicalRecordFragment : Hilt_NewMedicalRecordFragment<MedicalRecordBinding, ReceptionListViewModel>(), OnLoadMoreListener {

    override val viewModel: ReceptionListViewModel by viewModels()

    /**
     * Activity-scoped, so the family, period and keyword selections are shared across the activity
     * and outlive this fragment's view.
     */
    private val familyViewModel: FamilyDetailViewModel by activityViewModels()
    private val filterViewModel: PeriodViewModel by activityViewModels()
    private val filterInfoViewModel: DialogViewModel by activityViewModels()

    @Inject
    lateinit var medicalRecordNavigation: MedicalRecordNavigation

    /**
     * One lazy instance per fragment that is reused whenever the view is recreated, which is why
     * onDestroyView must remove it from the list.
     */
    private val scrollListener by lazy { EndlessScrollListener(this) }

    override fun onLoadMore() {
        // Pages only when the UI is idle (Empty) and the last page fetched was not empty, so a
        // load already in flight or an exhausted list stops further requests.
        if (viewModel.liveDataSource.uiStateSource().value == ReceptionListViewModel.UiState.Empty && !viewModel.lastPageEmpty) {
            viewModel.callback.showProgress()
            fetchRecords(isRefresh = false)
        }
    }

    override fun withBinding(block: (MedicalRecordBinding) -> Unit) = block(requireBinding())

    fun setupRecyclerView() {
        with(requireBinding()) {
            itemList.addItemDecoration(ItemSpacingDecoration(12.dpToPx()))
            // A change duration of 0 makes a rebound item appear at once instead of cross-fading.
            itemList.itemAnimator?.changeDuration = 0
            itemList.addOnScrollListener(scrollListener)
        }
    }

    fun scrollToTop() {
        requireBinding().itemList.scrollToPosition(0)
    }

    fun fetchRecords(isRefresh: Boolean) {
        // The cast throws if the LiveData holds anything other than a String or null.
        val dateType = filterViewModel.bindings.selectedPeriodData.value as String?
        val (startDate, endDate) = when (dateType) {
            // "select" means no period, so both dates are null. The two "within" choices take
            // their start from periodTextData and end at today's hyphenated date. Any other value
            // uses the two picker fields as start and end.
            getString(R.string.select) -> null to null
            getString(R.string.within_one_month),
            getString(R.string.within_three_month) -> {
                val start = filterViewModel.bindings.periodTextData.value as String?
                val end = filterViewModel.now.toHyphenDate()
                start to end
            }
            else -> {
                val s = filterViewModel.bindings.startPickerData.value as String?
                val e = filterViewModel.bindings.startDateData.value as String?
                s to e
            }
        }

        val familyId = familyViewModel.output.selectedFamily.value
        val keyword = filterInfoViewModel.output.filterInfoData.value

        // Example: with no family id, keyword "x" and null dates, isEmptyKeyword is false, so
        // keywordActive is true. With no family, no keyword and no dates, it is false. Any chosen
        // family always counts as an active filter.
        val isAll = familyId?.id.isNullOrEmpty()
        val isEmptyKeyword = keyword?.value.isNullOrEmpty()
        val isEmptyDate = startDate.isNullOrEmpty() && endDate.isNullOrEmpty()
        val keywordActive = if (isAll) !(isEmptyKeyword && isEmptyDate) else true
        viewModel.callback.setFilterApplied(keywordActive)

        // The user's own records are requested with "None" as owner
        val ownerId = if (familyId?.isUser == true) "None" else familyId?.id

        // A refresh scrolls to the top first, because the list is about to be replaced from its
        // first page.
        if (isRefresh) {
            scrollToTop()
            viewModel.loadReceptionList(ownerId, keyword?.value, startDate, endDate)
        } else {
            viewModel.loadNextPage(ownerId, keyword?.value, startDate, endDate)
        }
    }

    /**
     * Finished items open the record detail screen by id. The review action logs an analytics
     * event before opening the review screen for that reception.
     */
    private val listItemListener = object : MedicalRecordBindings.OnClickFinishedItemListener {
        override fun onFinishedItemClick(id: String) {
            startActivity(medicalRecordNavigation.createRecordDetailIntent(requireContext(), id))
        }

        override fun onWriteReviewClick(receptionId: String, hospitalTitle: String) {
            Analytics.logParams("history_review")
            startActivity(medicalRecordNavigation.createSelteTiaIntent(requireContext(), receptionId, hospitalTitle))
        }
    }

    private fun observeViewModels() {
        familyViewModel.output.apply {
            refreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            selectedFamily.observe(viewLifecycleOwner) { familyInfo ->
                val colorRes = if (familyInfo == null || familyInfo.name?.contains("전체") == true) DesignR.color.text_d0d3d4 else DesignR.color.text_2d2d2d
                requireBinding().closeButton.setTextColor(requireContext().getColor(colorRes))
            }
        }

        filterViewModel.bindings.apply {
            searchRefreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            selectedPeriodData.observe(viewLifecycleOwner) { period ->
                period as String?
                val colorRes = if (period?.isNotEmpty() == true && period != getString(R.string.select)) DesignR.color.text_2d2d2d else DesignR.color.text_d0d3d4
                requireBinding().cancelButton.setTextColor(requireContext().getColor(colorRes))
            }
            periodTextData.observe(viewLifecycleOwner) { }
        }

        filterInfoViewModel.output.apply {
            refreshEvent.observe(viewLifecycleOwner) { fetchRecords(isRefresh = true) }
            filterInfoData.observe(viewLifecycleOwner) { info ->
                val colorRes = if (info != null && info.key != getString(R.string.nothing)) DesignR.color.text_2d2d2d else DesignR.color.text_d0d3d4
                requireBinding().saveButton.setTextColor(requireContext().getColor(colorRes))
            }
        }

        // UI 상태 관찰
        viewModel.liveDataSource.loadMoreEventSource().observe(viewLifecycleOwner) {
            // The load-more, refresh and back events from the list view model each open a filter
            // bottom sheet in the child fragment manager: family, reception state and period
            // respectively.
            FilterFamilyBottomSheetDialog.newInstance().show(childFragmentManager, "period_filter")
        }
        viewModel.liveDataSource.refreshEventSource().observe(viewLifecycleOwner) {
            FilterReceptionStateBottomSheetDialog.newInstance().show(childFragmentManager, "period_filter")
        }
        viewModel.liveDataSource.backEventSource().observe(viewLifecycleOwner) {
            FilterPeriodBottomSheetDialog.newInstance().show(childFragmentManager, "family_filter")
        }
        viewModel.liveDataSource.uiStateSource().observe(viewLifecycleOwner) { state ->
            when (state) {
                // Empty hides the activity progress, and Loading shows it. onLoadMore treats Empty
                // as the idle state in which paging may start.
                ReceptionListViewModel.UiState.Empty -> (activity as? BaseActivity2)?.hideProgress()
                ReceptionListViewModel.UiState.Loading -> (activity as? BaseActivity2)?.showProgress()
            }
        }
        viewModel.liveDataSource.reloadEventSource().observe(viewLifecycleOwner) {
            // Opens the main screen, then switches it to the home tab.
            Navigator.openMain(requireActivity())
            Navigator.openTabs(requireActivity(), ScreenType.HOME)
        }
        viewModel.liveDataSource.retryEventSource().observe(viewLifecycleOwner) {
            // Clears the period, family and keyword filters, then refreshes using whatever the
            // three filter view models now hold.
            filterViewModel.listener.onPeriodSelected(getString(R.string.select));
            familyViewModel.input.setSelectedItemFamily(null)
            filterInfoViewModel.input.setFilterInfoData(null);
            fetchRecords(isRefresh = true)
        }
    }

    private fun setupToolbar() {
        setToolbarTitle("진료내역")
        setToolbarLineHidden()
        setToolbarOption("리뷰 관리") {
            startActivity(medicalRecordNavigation.createReviewManagementIntent(requireContext()))
        }
        // All three buttons start grey, and the observers recolor them once filter values arrive.
        requireBinding().saveButton.setTextColor(requireContext().getColor(DesignR.color.text_d0d3d4))
        requireBinding().cancelButton.setTextColor(requireContext().getColor(DesignR.color.text_d0d3d4))
        requireBinding().closeButton.setTextColor(requireContext().getColor(DesignR.color.text_d0d3d4))
        // setupRecyclerView runs here on each view creation, which adds the decoration and the
        // shared scroll listener to the new list.
        setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.setDetailState(viewModel)
            it.setHeaderState(familyViewModel)
            it.setFooterState(filterViewModel)
            it.setSummaryState(filterInfoViewModel)
            it.setAttachmentState(listItemListener)
        }
        setupToolbar()
        observeViewModels()
        // Reset runs after the observers are registered, so the state changes it triggers reach
        // them.
        viewModel.reset()
    }

    override fun onDestroyView() {
        // Removed before super so the lazily created listener does not stay attached to this
        // view's list.
        requireBinding().itemList.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setLightStatusBar()
        // The list is refreshed on every resume, but only through checkLoginAndRun, which decides
        // whether the block runs.
        checkLoginAndRun({
            fetchRecords(isRefresh = true)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before super.onCreateView so that later callbacks can reach the
        // views through requireBinding.
        setBinding(MedicalRecordBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so it runs once per fragment instance rather than on each view
        // recreation.
        trackScreen("진료내역")
    }

    companion object
}
