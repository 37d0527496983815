/*
 * Shows the user's document list, filtered by a family member and a period that live in
 * activity-scoped view models, and lets the user open a document's papers or download them. Item
 * clicks follow a remote feature flag: one branch opens the paper list through Navigator, the
 * other opens the paper detail screen for a result. Download clicks first request storage
 * permission; on grant, the adapter's selected item goes to the view model. The view model's
 * events then drive the dialogs, the password screen and the media scan. Fresh reloads call
 * listener.reset() before loadDocuments, while end-of-scroll paging calls loadDocuments alone.
 */
package com.valdevio.dallalia.ui.view.document.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import com.valdevio.dallalia.ui.dialog.FilterFamilyBottomSheetDialog
import com.valdevio.dallalia.ui.dialog.FilterPeriodBottomSheetDialog
import com.valdevio.dallalia.ui.view.document.list.adapter.DocumentListAdapter
import com.valdevio.dallalia.ui.view.document.list.adapter.OnItemClickListener
import app.prefs.RemoteConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDocumentListBinding
import app.shared.datetime.DateUtils.toHyphenDate as formatDate
import design.R as DesignR
import app.dialog.MessageDialog
import app.document.viewmodel.DocumentViewModel
import agreement.dialog.AgreementDialogFragment
import launcher.navigateAfterCheck as runChecked
import app.navigation2.Navigator
import app.document.password.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.period.viewmodel.FamilyDetailViewModel
import app.period.viewmodel.PeriodViewModel
import java.io.File
import javax.inject.Inject
import app.helpers.MediaScanner
import app.document2.DocumentNavigation
import app.core.PermissionRequester
import app.prefs2.SharedPrefStore

/**
 * 서류 목록 프래그먼트
 */
@AndroidEntryPoint
class DocumentListFragment :
    Hilt_DocumentListFragment<FragmentDocumentListBinding, DocumentViewModel>() {
    companion object {
        /**
         * Stores userDi under the "userDi" key, which onCreate reads back with !!, so the key in
         * both places must match.
         */
        fun newInstance(userDi: String): DocumentListFragment {
            return DocumentListFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("userDi", userDi)
                    }
            }
        }
    }

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    @Inject
    lateinit var sharedPreference: SharedPrefStore

    // ViewModels
    override val viewModel: DocumentViewModel by activityViewModels()
    /**
     * All three view models come from activityViewModels, so their state, such as the selected
     * family and period, outlives this fragment's view and is shared with whatever else in the
     * activity asks for them.
     */
    private val documentListViewModel get() = viewModel
    private val familyViewModel: FamilyDetailViewModel by activityViewModels()
    private val filterViewModel: PeriodViewModel by activityViewModels()

    /**
     * Lazy because requireActivity only works once the fragment is attached; the helper is built
     * on the first download click.
     */
    private val permissionHelper: PermissionRequester by lazy { createPermissionHelper() }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is created; the same holds for the other two launchers.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { onPermissionsResult(it) }

    // 이벤트 핸들러
    private val itemClickListener =
        object : OnItemClickListener {
            override fun onItemClick(
                item: Any?,
                view: View,
            ) {
                // Clicks on anything other than a real document entry are ignored.
                if (item !is DocumentItem.Item) return
                when (view.id) {
                    R.id.btnPapers -> {
                        val enabled =
                            remoteConfigUseCase.response
                                ?.featureFlagAndroid
                                ?.documentPapersDetail?.value

                        // onCompareLaunchFeatures compares the flag value, which may be null,
                        // against "10.29.2" and runs one of the two lambdas. The first opens the
                        // paper list directly; the second opens the detail screen through
                        // paperDetailLauncher.
                        enabled.onCompareLaunchFeatures(
                            "10.29.2",
                            { openPapersScreen(item) },
                            { launchPaperWithCheck(item) },
                        )
                    }

                    R.id.btnDownload -> {
                        // The clicked item is not passed along; after the grant,
                        // downloadSelectedItem uses whatever the adapter reports as selected.
                        permissionHelper.requestPermissions(permissionLauncher)
                    }
                }
            }

            private fun openPapersScreen(item: Any) {
                // Callers pass only DocumentItem.Item here, since onItemClick has already filtered
                // by type.
                val documentItem = item as DocumentItem.Item
                Navigator(requireContext()).documentNavigator.showDocumentPaperList(
                    documentItem.receptionId,
                    documentItem.hospitalTitle,
                )
            }

            private fun launchPaperWithCheck(item: Any) {
                requireContext().runChecked { launchPaperDetail(item) }
            }

            private fun launchPaperDetail(item: Any) {
                val documentItem = item as DocumentItem.Item
                // paperDetailLauncher is declared below this object; the reference resolves at
                // click time, after all fields are initialized, and its result returns to
                // onPaperDetailResult.
                paperDetailLauncher.launch(
                    documentNavigation.documentDetailPapersIntent(
                        DocumentPapersPayload(
                            documentItem.receptionId,
                            documentItem.hospitalTitle,
                        ),
                    ),
                )
            }
        }

    /**
     * Handed to the layout in bindViewModels; a pull-to-refresh reloads from the first page.
     */
    private val onRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            onSwipeRefresh()
        }

    private val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPasswordResult(it)
        }

    private val paperDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPaperDetailResult(it)
        }

    /**
     * Set only by showPaperDownloadDialog, so code that touches it must check isInitialized first.
     */
    private lateinit var paperDownloadDialog: AgreementDialogFragment

    private lateinit var userDi: String

    /**
     * The helper calls onGranted only after the permission result that onPermissionsResult
     * forwards to it.
     */
    private fun createPermissionHelper(): PermissionRequester =
        PermissionRequester(
            activity = requireActivity(),
            permissions = PermissionRequester.STORAGE_PERMISSIONS,
            permissionName = "저장",
            onGranted = { downloadSelectedItem() },
        )

    // 권한이 허용되면 선택된 서류를 내려받는다
    private fun downloadSelectedItem() {
        val adapter = binding.rvDocument.adapter as? DocumentListAdapter
        // A selectedPosition of -1 means no row is selected, and then nothing is downloaded.
        if (adapter != null && adapter.selectedPosition != -1) {
            val item = adapter.selectedItem
            if (item is DocumentItem.Item) {
                // Passing the item to the view model starts the download flow, whose outcome comes
                // back through the sources events observed in observeViewModels.
                documentListViewModel.selectDocument(item)
            }
        }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        permissionHelper.onPermissionResult(result)
    }

    private fun onPasswordResult(result: ActivityResult) {
        // A cancelled password screen changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return

        val intent = result.data
        val password = intent?.getStringExtra("password")
        // isAgree falls back to false when there is no intent or no extra.
        val isAgree = intent?.getBooleanExtra("isAgree", false) ?: false
        val isRefresh = intent?.getBooleanExtra("isRefresh", false) == true

        // Both branches can run: a result with a password and isRefresh true shows the agreement
        // dialog and also reloads the list.
        if (password != null) {
            showPaperDownloadDialog(password, isAgree)
        }
        if (isRefresh) {
            documentListViewModel.listener.reset()
            loadDocuments()
        }
    }

    private fun onPaperDetailResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val intent = result.data
        // Only an explicit isRefresh=true from the detail screen triggers a fresh reload.
        if (intent?.getBooleanExtra("isRefresh", false) == true) {
            documentListViewModel.listener.reset()
            loadDocuments()
        }
    }

    private fun loadDocuments() {
        // Maps the selected period label to a (from, to) pair. For example, period_all gives
        // (null, null), and period_recent or period_recent_long gives (periodTextData, today
        // formatted by formatDate). Any other label, including null, gives (startPickerData,
        // startDateData).
        val (periodFrom, periodTo) =
            (filterViewModel.bindings.selectedPeriodData.value as String?).let { period ->
                when (period) {
                    getString(R.string.period_all) -> {
                        null to null
                    }

                    getString(R.string.period_recent), getString(R.string.period_recent_long) -> {
                        filterViewModel.bindings.periodTextData.value as String? to formatDate(filterViewModel.now)
                    }

                    else -> {
                        filterViewModel.bindings.startPickerData.value as String? to
                            filterViewModel.bindings.startDateData.value as String?
                    }
                }
            }

        // The user's own entry is sent as the literal string "None" instead of its id; with no
        // family selected, familyId is null.
        familyViewModel.output.selectedFamily
            .value
            .let { family ->
                documentListViewModel.loadDocuments(
                    familyId = if (family != null && family.isUser) "None" else family?.id,
                    startDate = periodFrom,
                    endDate = periodTo,
                )
            }
    }

    /**
     * Every observer uses viewLifecycleOwner, so all are removed when the view is destroyed and
     * added again on the next onViewCreated.
     */
    private fun observeViewModels() {
        documentListViewModel.sources.run {
            // The dialog reads documentItems' current value at the moment the event fires, not a
            // value carried by the event.
            emptyEvent.observe(viewLifecycleOwner) { showDocumentTypeDialog(documentItems.value) }
            papersAfterDownload.observe(viewLifecycleOwner) { onPaperListObserved(it.orEmpty()) }
            paperListEvent.observe(viewLifecycleOwner) { showPaperDownloadDialog() }
            dismissEvent.observe(viewLifecycleOwner) { dismissPaperDownloadDialog(null) }
            // The password screen opens only when paperDownloadList currently holds something.
            decryptEvent.observe(viewLifecycleOwner) { onPasswordRequested(paperDownloadList.value.orEmpty()) }
            receptionEvent.observe(viewLifecycleOwner) { showConfirmDialog(it) }
            documentItems.observe(viewLifecycleOwner) { updateAdapterList(it) }
            // selectDocument and the download read these mapped values: they compute only while observed.
            invalidPapers.observe(viewLifecycleOwner) { }
            downloadablePapers.observe(viewLifecycleOwner) { }
            validPapers.observe(viewLifecycleOwner) { }
        }
        familyViewModel.run {
            // Applying a family filter triggers a fresh reload from the first page.
            liveDataBindings.applyEvent().observe(viewLifecycleOwner) { reloadDocuments(it) }
            output.selectedFamily.observe(viewLifecycleOwner) { updateFamilyTextColor(it) }
        }
        filterViewModel.bindings.run {
            searchRefreshEvent.observe(viewLifecycleOwner) { reloadDocuments(Unit) }
            selectedPeriodData.observe(viewLifecycleOwner) { updateFilterTextColor(it as String?) }
        }
    }

    private fun showPeriodFilterDialog(it: Unit) {
        // Shown through childFragmentManager, so the sheet belongs to this fragment.
        FilterPeriodBottomSheetDialog.newInstance().show(
            childFragmentManager,
            "family_filter",
        )
    }

    private fun showFamilyFilterDialog(it: Unit) {
        FilterFamilyBottomSheetDialog.newInstance().show(
            childFragmentManager,
            "period_filter",
        )
    }

    private fun showDocumentTypeDialog(items: List<DocumentItem>?) {
        // Uses the document type of the first document (date headers skipped). A null list shows no dialog.
        val documentType = items?.filterIsInstance<DocumentItem.Item>()?.firstOrNull()?.getFormattedDocumentType()
        documentType?.let {
            // Non-cancelable, so the list reloads only when the user presses confirm.
            MessageDialog(
                requireContext(),
                title = null,
                message = getString(R.string.document_type_notice, it),
                confirmText = requireContext().getString(R.string.confirm),
                confirmSpannable = null,
                confirmListener = { view -> reloadAfterEvent(view) },
                cancelable = false,
            ).show()
        }
    }

    private fun reloadAfterEvent(it: View) {
        documentListViewModel.listener.reset()
        loadDocuments()
    }

    /**
     * Only the first file's path goes to MediaScanner; an empty list does nothing.
     */
    private fun onPaperListObserved(it: List<File>) {
        if (it.isNotEmpty()) {
            val context = requireContext()
            val scanner = MediaScanner(context)
            scanner.scan(it.first().absolutePath)
        }
    }

    private fun dismissPaperDownloadDialog(it: Boolean?) {
        // A dismissEvent may arrive before any dialog has been shown, and touching an unset
        // lateinit would throw.
        if (::paperDownloadDialog.isInitialized) {
            paperDownloadDialog.dismiss()
        }
    }

    private fun onPasswordRequested(it: List<*>) {
        // An empty list means nothing to decrypt, so the password screen stays closed.
        if (it.isNotEmpty()) {
            passwordLauncher.launch(documentNavigation.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
        }
    }

    private fun updateFilterTextColor(it: String?) {
        binding.run {
            // Only the period_all label shows the default color; any other value, null included,
            // shows the selected color.
            if (it == getString(R.string.period_all)) {
                tvPeriodFilter.setTextColor(hostContext.getColor(DesignR.color.text_default))
                return
            }
            tvPeriodFilter.setTextColor(hostContext.getColor(DesignR.color.text_selected))
        }
    }

    private fun updateFamilyTextColor(it: FamilyParcelable?) {
        binding.run {
            // No selected family shows the default color; any family, even the user's own, shows
            // the selected color.
            if (it == null) {
                tvFamilyFilter.setTextColor(hostContext.getColor(DesignR.color.text_default))
                return
            }
            tvFamilyFilter.setTextColor(hostContext.getColor(DesignR.color.text_selected))
        }
    }

    private fun reloadDocuments(it: Unit) {
        documentListViewModel.listener.reset()
        loadDocuments()
    }

    /**
     * Confirming takes the same feature-flag branch as the papers button, but for the SimpleItem
     * carried by receptionEvent.
     */
    private fun showConfirmDialog(it: DocumentViewModel.SimpleItem) {
        MessageDialog(
            requireContext(),
            title = getString(R.string.paper_notice_title),
            message = getString(R.string.paper_notice_message),
            confirmText = requireContext().getString(R.string.confirm),
            confirmSpannable = null,
            confirmListener = { _ -> onPaperDetailClick(it) },
        ).show()
    }

    private fun onPaperDetailClick(it: DocumentViewModel.SimpleItem) {
        val enabled =
            remoteConfigUseCase.response
                ?.featureFlagAndroid
                ?.documentPapersDetail?.value

        enabled.onCompareLaunchFeatures(
            "10.29.2",
            { navigateToPapers(it) },
            { openPaperWithPermissionCheck(it) },
        )
    }

    private fun navigateToPapers(it: DocumentViewModel.SimpleItem) {
        Navigator(requireContext()).documentNavigator.showDocumentPaperList(it.receptionId, it.hospitalTitle)
    }

    private fun openPaperWithPermissionCheck(it: DocumentViewModel.SimpleItem) {
        requireContext().runChecked { launchPaperDetail(it) }
    }

    private fun launchPaperDetail(it: DocumentViewModel.SimpleItem) {
        paperDetailLauncher.launch(
            documentNavigation.documentDetailPapersIntent(
                DocumentPapersPayload(
                    it.receptionId,
                    it.hospitalTitle,
                ),
            ),
        )
    }

    private fun launchNavigationIntent() {
        // Started with startActivity, so this screen sends back no result.
        startActivity(documentNavigation.documentPapersIntent())
    }

    private fun onSwipeRefresh() {
        // The refreshing state is set before the reset and reload, so the indicator stays on while
        // loading.
        documentListViewModel.listener.setRefreshing(true)
        documentListViewModel.listener.reset()
        loadDocuments()
    }

    /**
     * Acts only when the adapter is a DocumentListAdapter whose selectedPosition is not -1. A List
     * replaces the items, null clears the adapter, and any other value is ignored.
     */
    fun updateAdapterList(it: Any? = null) {
        binding.rvDocument.run {
            if (adapter != null && adapter is DocumentListAdapter) {
                val adapter = adapter as DocumentListAdapter
                if (adapter.selectedPosition != -1) {
                    it?.also { item ->
                        if (item is List<*>) {
                            adapter.updateItems(item as List<DocumentItem>)
                        }
                    } ?: kotlin.run { adapter.clear() }
                }
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces the stored reference, so
     * dismissPaperDownloadDialog closes only the latest one. paperListEvent calls this with the
     * defaults (null password, isAgree false).
     */
    fun showPaperDownloadDialog(
        password: String? = null,
        isAgree: Boolean? = false,
    ) {
        val target =
            AgreementDialogFragment.newInstance(
                password,
                isAgree,
                getString(R.string.paper_download_title),
                false,
            )
        target.setDismissListener(
            object : AgreementDialogFragment.DismissListener {
                override fun onDismiss() {
                    // Closing the dialog resets the view model's empty state to false.
                    documentListViewModel.listener.setEmpty(false)
                }
            },
        )
        paperDownloadDialog = target
        // Shown in the activity's fragment manager, not childFragmentManager, under the
        // "paperDownload" tag.
        target.show(requireActivity().supportFragmentManager, "paperDownload")
    }

    fun setupListeners() {
        // Paging fires on exact equality. For example, with content 3000 px tall and a viewport of
        // 1200 px, it loads when scrollY reaches 1800, but only if no load is running and hasMore
        // is true.
        binding.nsvDocument.run {
            setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { nestedScrollView, i, i2, i3, i4 ->
                    // 목록 끝까지 스크롤하면 다음 페이지를 불러온다
                    if (nestedScrollView != null &&
                        i2 == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight &&
                        !documentListViewModel.isLoading && documentListViewModel.hasMore
                    ) {
                        loadDocuments()
                    }
                },
            )
        }
        binding.run {
            // Both filter labels start in the default color; the observers set by
            // observeViewModels recolor them afterwards.
            tvFamilyFilter.setTextColor(hostContext.getColor(DesignR.color.text_default))
            tvPeriodFilter.setTextColor(hostContext.getColor(DesignR.color.text_default))
            tvPeriodFilter.setOnClickListener { showPeriodFilterDialog(Unit) }
            tvFamilyFilter.setOnClickListener { showFamilyFilterDialog(Unit) }
            ivBannerClose.setOnClickListener {
                // Closing the banner is saved, so the banner stays hidden on later visits.
                sharedPreference.putBoolean("documentBanner", true)
                cvDocumentBanner.visibility = View.GONE
            }
            // The preference defaults to false, so the banner shows until the user closes it once.
            cvDocumentBanner.visibility =
                if (!sharedPreference.getBoolean("documentBanner", false)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    fun setupToolbar() {
        setToolbarTitle(getString(R.string.document_list_title))
        setToolbarOption(getString(R.string.document_list_menu)) {
            launchNavigationIntent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Without arguments, userDi stays uninitialized.
            userDi = getString("userDi")!!
        }
        setScreenName("모바일 서류 보관함")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is handed to the base class before super.onCreateView returns the view.
        setBinding(FragmentDocumentListBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // On every resume with a selected row, the papers for that row's reception are reloaded,
        // for example after returning from the detail screen.
        binding.rvDocument.run {
            if (adapter != null && adapter is DocumentListAdapter) {
                val adapter = adapter as DocumentListAdapter
                if (adapter.selectedPosition != -1) {
                    val item = adapter.selectedItem as DocumentItem.Item
                    documentListViewModel.loadPapersForReception(item.receptionId)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Order matters: observers attach only after the binding variables are set. The first load
        // then calls the view model's loadDocuments with no arguments, not this fragment's
        // filter-aware version.
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupListeners()
        withBinding {
            bindViewModels(it)
        }
        observeViewModels()
        documentListViewModel.loadDocuments()
    }

    /**
     * executePendingBindings applies the variables at once instead of waiting for the next frame.
     */
    private fun bindViewModels(it: FragmentDocumentListBinding) {
        it.lifecycleOwner = viewLifecycleOwner
        it.setViewModel(documentListViewModel)
        it.setFamilyViewModel(familyViewModel)
        it.setPeriodViewModel(filterViewModel)
        it.setRefreshListener(onRefreshListener)
        it.setItemClickListener(itemClickListener)
        it.executePendingBindings()
    }

    /**
     * Runs the action immediately on the current binding.
     */
    override fun withBinding(action: (FragmentDocumentListBinding) -> Unit) {
        action(binding)
    }
}
