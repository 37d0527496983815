/*
 * Shows a swipe-to-refresh list of check-up papers, which are either inspections or national
 * medical examinations, and routes taps, deletions, date filtering and paging to the shared
 * CheckUpInspectionViewModel. Taps on an examination that is still locked go through a password
 * screen, launched with dex; its answer is passed back to the view model as an examination result.
 * The fragment observes the view model's navigation events and opens the detail screens.
 * Refreshing, returning from a detail screen and some activity results all reload the list from
 * start 0, while reaching the bottom of the scroll view loads more without a start.
 */
package com.valdevio.dallalia.ui.view.document.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import app.checkup.list.CheckUpItemAdapter as CheckUpInspectionListAdapter
import app.prefs.RemoteConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.RadioSelectBinding
import app.ui.binding3.SwipeListBinding
import app.medicalrecord.filter.DateFilterDialog
import javax.inject.Inject
import app.document2.DocumentNavigation
import app.di.StringResources
import result.ResultCodes
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.document.payload.DocumentPasswordPayload
import app.navigation2.DocumentNavigator
import app.select.DateFilterSelection
import app.agreement3.CheckUpInspectionViewModel

@AndroidEntryPoint
class HospitalCheckUpListFragment :
    Hilt_HospitalCheckUpListFragment<SwipeListBinding, CheckUpInspectionViewModel>() {

    companion object {
        fun newInstance(): HospitalCheckUpListFragment = HospitalCheckUpListFragment()
    }

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    @Inject
    lateinit var paperNavigator: RemoteConfigHolder

    /**
     * Scoped to the activity, so other fragments in the same activity share this view model and
     * its filter, paging and navigation state.
     */
    override val viewModel: CheckUpInspectionViewModel by activityViewModels()

    private var dialog: DateFilterDialog? = null

    private val paperListener = object : CheckUpInspectionListAdapter.ItemHandler {
        override fun submitItems(papers: List<CheckUpPaperEntity.Response>) {
            // Only the first paper in the submitted list is acted on.
            papers.first().let {
                val (type, paperId) = it.type to it.paperId
                // A type other than these two strings does nothing.
                when (type) {

                    "INSPECTION" -> {
                        viewModel.viewActions.showNavigation(
                            CheckUpInspectionViewModel.NavigationEvent.InspectionNavigationEvent(
                                paperId
                            )
                        )
                    }

                    "NATIONAL_MEDICAL_EXAMINATION" -> {
                        // An examination goes to the password screen only when isDecrypted equals
                        // false and isValid is true. In every other case it navigates straight to
                        // the examination detail.
                        if (it.isDecrypted == false && it.isValid) {
                            // 패스워드 확인 스크린
                            dex.launch(documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
                            // launch returns at once, so DECLINE and the emitted paper reach the
                            // view model before the password screen answers. The dex callback
                            // later reports APPROVE or CANCEL, but only on RESULT_OK.
                            viewModel.viewActions.onExamination(CheckUpInspectionViewModel.Result.DECLINE)
                            viewModel.viewActions.emitPaper(it)
                        } else {
                            viewModel.viewActions.showNavigation(
                                CheckUpInspectionViewModel.NavigationEvent.ExaminationNavigationEvent(
                                    paperId
                                )
                            )
                        }
                    }
                }
            }
        }

        override fun delete(paperId: String) {
            // Deletion happens only from the dialog's negative button, which is labelled with the
            // confirm text.
            showMessageDialog(
                title = getString(StringResources.deleteTitle),
                message = getString(StringResources.deleteMessage),
                negativeText = getString(StringResources.deleteConfirm),
                onNegativeClicked = {
                    withViewModel {
                        deletePaper(paperId)
                    }
                },
            )
        }
    }
    /**
     * The steps run in a fixed order: mark the list LOADING, reset the view model's list state,
     * then load again from start 0.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        withViewModel {
            viewActions.setLoadState(CheckUpInspectionViewModel.LoadState.LOADING)
            reset()
            loadInspections(start = 0)
        }
    }

    /**
     * Both launchers are created in property initializers, so registration happens while the
     * fragment is being constructed, as the Activity Result API requires. A result other than
     * RESULT_OK leaves the earlier DECLINE in place.
     */
    private val dex = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val password = intent?.getStringExtra("password")
            val isAgree = intent?.getBooleanExtra(
                "isAgree",
                false
            ) ?: false
            val isRefresh = intent?.getBooleanExtra("isRefresh", false) ?: false
            // A requested refresh runs before the examination result is reported.
            if (isRefresh) {
                refreshListener.onRefresh()
            }
//          비밀번호가 넘어온 상태
            if (password != null) {
                // For example, password "abc" with isAgree true becomes APPROVE("abc", true). A
                // missing isAgree extra becomes false.
                viewModel.viewActions.onExamination(
                    CheckUpInspectionViewModel.Result.APPROVE(
                        password,
                        isAgree
                    )
                )
            } else {
                viewModel.viewActions.onExamination(CheckUpInspectionViewModel.Result.CANCEL)
            }
        }
    }
    /**
     * Returning RESULT_OK from an examination detail screen reloads the whole list.
     */
    private val observer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshListener.onRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned first. The view returned comes from the base class call.
        binding = SwipeListBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The dialog's binding is tied to the old view's rootLayout, so dropping it makes the next
        // showDialog build a fresh one.
        dialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.setViewModel(viewModel)
            it.setRefreshListener(refreshListener)
            it.setAdapter(paperListener)
            it.executePendingBindings()
        }
        // Observers are attached before the first load is requested.
        observeViewModel()
        requireBinding().setupScrollListener()
        withViewModel {
            loadInspections()
        }
    }

    override fun onActivityResultEvent(
        activityResultEvent: ActivityResultEvent
    ) {
        super.onActivityResultEvent(activityResultEvent)

        // Result codes that match neither branch are ignored.
        when (activityResultEvent.resultCode) {
            Activity.RESULT_OK -> {
                handleDeleteResult(activityResultEvent)
            }
            ResultCodes.getCode() + 1 -> {
                reloadList()
            }
        }
    }

    fun handleDeleteResult(activityResultEvent: ActivityResultEvent) {
        // Only request code 40000 is handled here.
        if (activityResultEvent.requestCode == 40000) {
            // A null or empty "delete" extra causes a full reload. Any other value deletes that
            // paper id.
            requireBinding().loadPaper(activityResultEvent.intent?.getStringExtra("delete"))
        }
    }

    fun reloadList() {
        withViewModel {
            loadInspections(start = 0)
        }
    }

    /**
     * The caller decides whether a dialog is needed. A false value keeps the existing dialog.
     */
    fun ensureDialog(isNull: Boolean) {
        if (isNull) {
            val binding = createDialogBinding()
            // The dialog sends the chosen filter to setDateFilter, which feeds the date filter
            // observer below.
            dialog = DateFilterDialog(binding, viewModel.viewActions::setDateFilter)
        }
    }

    fun showDialog() {
        ensureDialog(dialog == null)
        dialog?.show()
    }

    private fun observeViewModel() = with(viewModel.liveDataSources) {
        // Each refresh event opens the date filter dialog rather than reloading directly.
        getRefreshEvent().observe(viewLifecycleOwner) {
            showDialog()
        }
        getDateFilterLiveData().observe(viewLifecycleOwner) { filter ->
            withViewModel {
                viewActions.clearInspections()
                // The dates are sent with slashes turned into dashes, so yyyy/MM/dd becomes
                // yyyy-MM-dd. A null date stays null.
                loadInspections(
                    startDate = filter.startDate?.replace("/", "-"),
                    endDate = filter.endDate?.replace("/", "-")
                )
            }
        }

        getNavigationEvent().observe(viewLifecycleOwner) {
            when (it) {
                is CheckUpInspectionViewModel.NavigationEvent.InspectionNavigationEvent -> {
                    DocumentNavigator(requireContext()).showInspectionDocumentDetail(paperId = it.id)
                }

                is CheckUpInspectionViewModel.NavigationEvent.ExaminationNavigationEvent -> {
                    // The payload takes the password as a CharArray rather than a String.
                    val password = it.paperPassword.toCharArray()
                    val arg = SolriViaDetailPayload(password, it.isAgree, it.id)
                    observer.launch(
                        documentNavigation.solriViaDetailIntent(
                            arg
                        )
                    )
                }
                // A null event does nothing.
                null -> {}
            }
        }
    }


    fun createDialogBinding(): RadioSelectBinding {
        // Inflated against rootLayout with attachToParent false, so the view gets the parent's
        // layout parameters but is not added to it.
        val inflater = RadioSelectBinding.inflate(
            LayoutInflater.from(requireContext()),
            requireBinding().rootLayout,
            false
        )
        inflater.lifecycleOwner = this
        // The initial selection comes from the activity-scoped date filter selection.
        inflater.setSelection(activityViewModels<DateFilterSelection>().value)
        return inflater
    }

    /**
     * When no adapter is passed, the default one is read from recyclerView.
     */
    fun SwipeListBinding.loadPaper(
        paperId: String?,
        adapter: CheckUpInspectionListAdapter = recyclerView.adapter as CheckUpInspectionListAdapter
    ) = withViewModel {
        if (paperId.isNullOrEmpty()) {
            reset()
            loadInspections()
        } else {
            deletePaper(paperId)
        }
    }

    // Loads the next page once the scroll view reaches the bottom.
    fun SwipeListBinding.setupScrollListener() {
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { scrollView, _, scrollY, _, _ ->
                if (scrollView != null && scrollY == scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight) {
                    withViewModel {
                        loadInspections()
                    }
                }
            }
        )
    }
}
