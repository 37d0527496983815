/*
 * Runs a hospital receipt or reservation flow as a ViewPager of pages, each page matching a
 * ReceptionPage value by position. Its inputs come from two places: hospital id, title, medical
 * type, entry point and service types from the fragment arguments, and the senior and screenshot
 * flags and visited users from the activity intent. Page changes and the subtitle, title and back
 * buttons become ReceptionAction calls on ReceptionViewModel. Events and state are gathered by
 * CollectEvents and LaunchCollectors, which call back into the internal accessors at the bottom.
 * Its view models are activity-scoped, so they are the same instances the pager's pages get.
 * onCreate builds the adapter first; onViewCreated then sets up the pager, starts collectors,
 * registers child listeners and sends OnViewCreated.
 */
package com.valdevio.dallalia.ui.view.reception

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import analytics.AnalyticsManager
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.visit.ReceptionAction as ReservationApprovalAction
import app.payment.viewmodel.PaymentViewModel
import viewflow.clicks
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction.ReceptionPage
import com.valdevio.dallalia.domain.handler.reception.ReceptionContainerState
import com.valdevio.dallalia.domain.handler.reception.ReceptionEvent
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.UserManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.AbstractViewPagerBinding
import org.joda.time.DateTime
import app.click.DensityUtils.dpToPx
import app.dialog.MessageDialog
import app.document2.DocumentNavigation
import app.flow.throttle
import reception.info.ReceptionInformationViewModel
import app.inspection2.ReceiptContainerViewModel
import app.inspection2.ReceptionViewModel
import app.inspection2.ReservationScheduleViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.dialog2.FadeDialog
import navigation.MiscNavigation
import app.payment.intent.PaymentEvent
import dialog.state.DialogState
import record.EditRecorder
import app.di.StringResources
import search.SearchNavigation
import ui.snackbar.BuiltSnackbar
import app.analytics2.EventTracker
import lorralor.LorraLorViewModel
import app.reception.ui2.ReceptionPagerAdapter
import app.receipt.state.ReceiptUserAction
import app.reception.user2.UserReceptionViewModel

@AndroidEntryPoint
class ReceptionContainerFragment : Hilt_ReceptionContainerFragment<AbstractViewPagerBinding, ReceptionViewModel> () {

    /**
     * Each activityViewModels delegate returns the instance scoped to the host activity, so this
     * fragment and the pager pages read and dispatch to the same state.
     */
    private val receptionViewModel by activityViewModels<ReceptionViewModel>()
    override val viewModel: ReceptionViewModel
        get() = receptionViewModel
    private val documentViewModel by activityViewModels<ReservationScheduleViewModel> ()
    private val receiptViewModel by activityViewModels<ReceiptContainerViewModel> ()
    private val userInfoViewModel by activityViewModels<UserReceptionViewModel> ()
    private val paymentViewModel by activityViewModels<PaymentViewModel> ()
    private val approvalViewModel by activityViewModels<ReceptionInformationViewModel> ()
    private val calendarViewModel by activityViewModels<LorraLorViewModel> ()

    /**
     * Built in onCreate, which reload() does not rerun, so the adapter outlives view recreation.
     */
    lateinit var adapter : ReceptionPagerAdapter


    /**
     * Read lazily on first use; the cast fails if the "medicalType" argument is missing or of
     * another type.
     */
    private val medicalType by lazy { readMedicalType() }
    private fun readMedicalType() = requireArguments().getSerializable("medicalType") as HospitalMedicalType
    /**
     * Registered as a property initializer, so it exists before the fragment reaches STARTED, as
     * the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFamilyResult(it)
    }

    /**
     * Taken from the activity intent rather than the fragment arguments; absent extra gives false.
     */
    private val isSenior by lazy { readIsSenior() }

    private fun onFamilyResult (result: ActivityResult){
        // Any result other than RESULT_OK, including cancel, leaves the family types untouched.
        if(result.resultCode != Activity.RESULT_OK) return
        // API 33 and later use the typed extra reader; older versions read untyped Parcelables and
        // cast each one. No intent or no extra yields an empty array, so an empty update is still
        // dispatched.
        val data = result.data?.let { if(Build.VERSION.SDK_INT >= 33){
            it.getParcelableArrayExtra("data", DocumentFamilyRelationPayload.Family::class.java)
        } else {
            it.getParcelableArrayExtra("data")?.map {
                it as DocumentFamilyRelationPayload.Family
            }?.toTypedArray()
        }}?: arrayOf<DocumentFamilyRelationPayload.Family>()
        // Each Family becomes a User of id and family type, with a null family type sent as an
        // empty string.
        userInfoViewModel.dispatch(ReceiptUserAction.OnUpdateFamilyType(data.map { ReceiptUserAction.OnUpdateFamilyType.User(
            id = it.id, familyType = it.familyType ?: ""
        ) }))
    }

    /**
     * May be null; it is reported as the PATH parameter of the completion analytics events.
     */
    private val entryPoint by lazy {  readEntryPoint() }
    private fun readEntryPoint () = requireArguments().getString("entryPoint", null )

    private val hospitalId by lazy { readHospitalId() }
    private fun readHospitalId () : String = requireArguments().getString("hospitalId", null as? String)
    private val hospitalTitle by lazy { readHospitalTitle() }
    private fun readHospitalTitle () : String = requireArguments().getString("hospitalTitle", null as? String)
    private fun readIsSenior () : Boolean = requireActivity().intent.getBooleanExtra("isSenior", false)

    private val loadingDialog by lazy { createLoadingDialog() }
    private fun createLoadingDialog () : FadeDialog {
        return FadeDialog(requireContext())
    }

    private val serviceTypes by lazy {  readServiceTypes() }
    /**
     * An absent "serviceType" list becomes an empty list, which OnViewCreated receives.
     */
    private fun readServiceTypes () = requireArguments().getStringArrayList("serviceType")?.toList() ?: listOf()

    lateinit var localDate : DateTime
    /**
     * dagger.Lazy defers building the tracker until get() is first called in trackReceptionStart.
     */
    @Inject lateinit var dfineryManager: dagger.Lazy<EventTracker>
    @Inject lateinit var analyticsManager : AnalyticsManager
    @Inject lateinit var documentNavigation: DocumentNavigation
    @Inject lateinit var receptionAnalyticsManager: ReceptionTracker
    @Inject lateinit var homeNavigation: EditRecorder
    @Inject lateinit var searchNavigation: SearchNavigation
    @Inject lateinit var miscNavigation: MiscNavigation

    private fun registerChildResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "familyType",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("familyType")
        }

        // Fires when a child fragment posts this key: logs an agreement button selection, then
        // opens the search list.
        childFragmentManager.setFragmentResultListener(
            "RECEPTION_ALL_CLOSE_DOCTOR_OFFICE_DIALOG",
            viewLifecycleOwner
        ) { _, bundle ->
            receptionAnalyticsManager.sendSelectEvent(
                medicalType.typeName, ReceptionTracker.TrackingObject.AGREEMENT, ReceptionTracker.ViewType.Button(),  "다른 케어온 병원 보기", UserManager.userId)
            // The Uri carries only two query parameters, a fixed search phrase and
            // presetSort=ACCURACY.
            startActivity(
                searchNavigation.searchListIntent(
                    requireContext(),
                    Uri.Builder()
                        .appendQueryParameter("queryString", "케어온 접수 병원")
                        .appendQueryParameter("presetSort", "ACCURACY")
                        .build()
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localDate = DateTime.now()
        // Uses childFragmentManager so pages are children of this fragment; hospitalId and the
        // other lazy values are first read here, after arguments are attached.
        adapter = ReceptionPagerAdapter(childFragmentManager, hospitalId = hospitalId, hospitalTitle, medicalType, isSenior)
        subscribeLoginState()
    }

    /**
     * 첫 페이지가 아니면 이전 페이지로 이동하고, 첫 페이지면 종료 확인창을 표출
     */
    override fun onLoginStateChanged() {
        // Backs up on any later page using the page held in the view model state; only on index 0
        // does it ask to leave.
        val pager = requireBinding().pager
        if(pager.currentItem != 0) requestReservation()
        else showExitConfirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before the superclass call so that requireBinding works from here
        // on.
        setBinding(AbstractViewPagerBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup comes before the collectors and OnViewCreated, so the pager already has its
        // adapter when state first arrives.
        setupViewPager()
        observeEventFlow()
        observeStateFlow()
        registerChildResultListeners()
        val supportScrenshot = requireActivity().intent.getBooleanExtra("support_SSN", false)
        val visitedUsers = requireActivity().intent.getStringArrayExtra("visited_users")?.toList() ?: listOf()
        // The fourth argument is null, and the fifth is true only for RECEIPT, marking a receipt
        // flow rather than a reservation.
        viewModel.onAction(
            ReceptionAction.OnViewCreated(
                hospitalId, hospitalTitle, serviceTypes, null, medicalType == HospitalMedicalType.RECEIPT,  supportScrenshot, visitedUsers)
        )
        trackReceptionStart()
    }

    /**
     * 접수/예약 시작 이벤트 추적
     */
    private fun trackReceptionStart() {
        // Only RECEIPT and RESERVATION have start events; any other type sends nothing.
        val eventName = when (medicalType) {
            HospitalMedicalType.RECEIPT -> EventTracker.EventName.RECEIPT_START
            HospitalMedicalType.RESERVATION -> EventTracker.EventName.RESERVE_START
            else -> null
        }
        eventName?.let {
            dfineryManager.get().logEvent(
                it.eventName,
                mapOf(
                    EventTracker.EventParam.HOSPITAL_ID.key to hospitalId,
                    EventTracker.EventParam.HOSPITAL_NAME.key to hospitalTitle,
                    EventTracker.EventParam.CARE_TYPE.key to medicalType.typeName,
                )
            )
        }
    }

    private fun observeEventFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // the view is destroyed, so after reload() a fresh collector runs against the new
            // view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                CollectEvents(this@ReceptionContainerFragment)(this)
            }
        }
    }

    private fun trackAnalyticsEvent (analytics: ReceptionEvent.AnalyticsEvent) {
        // The branches are checked in order and at most one sends. A receipt completion also
        // carries USER_ID, which the reservation one lacks. EmptyEvent is matched by equality and
        // sends a screen view.
        if(analytics is ReceptionEvent.AnalyticsEvent.CompletedReservation) {
            analyticsManager.sendEvent(
                "reserve",
                AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to medicalType.typeName),
                AnalyticsEvent(AnalyticsParamKey.CARE_USER to analytics.careUser),
                AnalyticsEvent(AnalyticsParamKey.HOSPITAL_ID to hospitalId),
                AnalyticsEvent(AnalyticsParamKey.HOSPITAL_NAME to hospitalTitle),
                AnalyticsEvent(AnalyticsParamKey.PAY_TYPE to analytics.payType),
                AnalyticsEvent(AnalyticsParamKey.PATH to entryPoint),
            )
        } else if(analytics is ReceptionEvent.AnalyticsEvent.CompletedReceipt) {
            analyticsManager.sendEvent(
                "receipt",
                AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to medicalType.typeName),
                AnalyticsEvent(AnalyticsParamKey.CARE_USER to analytics.careUser),
                AnalyticsEvent(AnalyticsParamKey.HOSPITAL_ID to hospitalId),
                AnalyticsEvent(AnalyticsParamKey.HOSPITAL_NAME to hospitalTitle),
                AnalyticsEvent(AnalyticsParamKey.PAY_TYPE to analytics.payType),
                AnalyticsEvent(AnalyticsParamKey.PATH to entryPoint),
                AnalyticsEvent(AnalyticsParamKey.USER_ID to UserManager.userId)
            )
        } else if(analytics is ReceptionEvent.AnalyticsEvent.Impression) {
            receptionAnalyticsManager.sendImpressionEvent(
                medicalType.typeName,
                analytics.objectSection,
                analytics.objectType,
                hospitalId,
                hospitalTitle,
                UserManager.userId
            )
        } else if(analytics is ReceptionEvent.AnalyticsEvent.Click) {
            receptionAnalyticsManager.sendSelectEvent(
                medicalType.typeName,
                analytics.objectSection,
                analytics.objectType,
                analytics.objectName,
                UserManager.userId
            )
        } else if(analytics is ReceptionEvent.AnalyticsEvent.Error) {
            receptionAnalyticsManager.sendCloseEvent(
                medicalType.typeName,
                analytics.message,
                UserManager.userId
            )
        } else if(analytics == ReceptionEvent.AnalyticsEvent.EmptyEvent) {
            receptionAnalyticsManager.sendScreenEvent(
                medicalType.typeName,
                hospitalId,
                hospitalTitle,
                UserManager.userId
            )
        }
    }

    private fun onExitConfirmed(v : View){
        // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell
        // an explicit exit apart.
        disposeSubscription()
        requireActivity().setResult(1)
        goBack()
    }

    private fun showExitConfirm () {
        // The care type name plus a suffix fills the single %s of the prompt; onExitConfirmed runs
        // on the positive button.
        showMessageDialog(String.format("%s를 종료하시겠습니까?", "${medicalType.typeName}하기") , null,
            this::onExitConfirmed ,
            getString(StringResources.dialogPositiveButton)
        )
    }

    internal fun showLoading () {
        // The isShowing checks make repeated show or hide calls harmless; the dialog is created on
        // its first use.
        if(!loadingDialog.isShowing) loadingDialog.show()
    }

    internal fun hideLoading () {
        if(loadingDialog.isShowing) loadingDialog.dismiss()
    }

    private fun showSnackbar (msg : String) {
        // Anchored above the container view, and every message shown is also sent as a page event
        // with its text.
        BuiltSnackbar.Builder(requireBinding().root).setAnchorView(requireBinding().container).setMessage(msg).show()

        receptionAnalyticsManager.sendPageEvent(
            medicalType.typeName,
            msg,
            UserManager.userId
        )
    }

    /**
     * Keeps the last dialog so a second request while it is visible does not stack another.
     */
    private var alertDialog : MessageDialog? = null

    /**
     * 확인 다이얼로그 표출
     */
    fun showConfirmDialog(title: String, message: String, positiveClickListener: View.OnClickListener) {
        // A new non-cancelable dialog is built only when none exists yet or the last one has been
        // dismissed; a call while one is showing is dropped, along with its listener.
        when (alertDialog) {
            null -> alertDialog = MessageDialog(requireContext(), title, message, "확인", positiveClickListener, cancelable = false).also {
                it.show()
            }

            else -> {
                if (alertDialog?.isShowing == false) {
                    alertDialog = MessageDialog(requireContext(), title, message, "확인", positiveClickListener, cancelable = false).also {
                        it.show()
                    }
                } else {
                    // 이미 다이얼로그가 표출되어 있습니다.
                }
            }
        }
    }

    private val subtitleClicks
        get() = requireBinding().subtitleText.clicks().throttle(500).onEach {
            // The state must be a ReceptionContainerState or the cast throws; its page, not the
            // pager index, picks the branch.
            val page = (viewModel.uiState.value as ReceptionContainerState).page
            when (page) {
                ReceptionPage.USER -> userInfoViewModel.dispatch(ReceiptUserAction.Dismiss)
                ReceptionPage.RECEIPT -> receiptViewModel.onAction(DialogState.OnProceed)
                ReceptionPage.CALENDAR -> {
                    // The subtitle's selected flag gates the calendar step: only when selected
                    // does NextButton go out, for the page at the pager's current index, else a
                    // hint snackbar is shown.
                    if(requireBinding().subtitleText.isSelected) {
                        viewModel.onAction(ReceptionAction.PageButtonAction.NextButton(
                            ReceptionPage.values()[(requireBinding().pager.currentItem)])
                        )
                    } else {
                        showSnackbar("예약 가능 날짜와 시간을 선택해주세요.")
                    }
                }
                ReceptionPage.PAYMENT -> paymentViewModel.dispatch(PaymentEvent.Refresh)
                ReceptionPage.APPROVAL -> approvalViewModel.dispatch(ReservationApprovalAction.OnPageLoaded)
            }
        }

    private fun setupViewPager() {
        setScreenTitle(if(medicalType == HospitalMedicalType.RECEIPT) "접수하기" else "예약하기", hospitalTitle)
        subtitleClicks.launchIn(viewLifecycleOwner.lifecycleScope)
        requireBinding().pager.let { pager ->
            pager.adapter = adapter
            // Keeping every page offscreen (for example 5 pages gives a limit of 5) stops pages
            // from being destroyed and losing their input when the user moves away.
            pager.offscreenPageLimit = adapter.getCount()
            pager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The position is used as a ReceptionPage ordinal, so the adapter's page order
                    // must match the enum order, or values() either gives the wrong page or
                    // throws.
                    viewModel.onAction(ReceptionAction.OnPageChanged(ReceptionPage.values()[position]))
                }
            })
            requireBinding().imageView.setOnClickListener { showExitConfirm() }
            requireBinding().titleText.setOnClickListener {
                // The title works as a back button for the current page, the same as
                // onLoginStateChanged on a later page.
                requestReservation()
            }
            // Each new view starts on the first page, including after reload().
            pager.currentItem = 0
        }
    }

    private fun dispatchCurrentTabAction() {
        // Uses the pager's current index, unlike requestReservation, which uses the page held in
        // state.
        viewModel.onAction(ReceptionAction.PageButtonAction.NextButton(ReceptionPage.values()[requireBinding().pager.currentItem]))

    }

    private fun setScreenTitle(screenName: String, title: String) {
        // For example, screen name A and hospital title B show as "A (B)", shrunk to no smaller
        // than 14dp on one line.
        requireBinding().autoResizeTitle.text = String.format("%s (%s)", screenName, title)
        requireBinding().autoResizeTitle.setMinTextSize(dpToPx(14))
        requireBinding().autoResizeTitle.setMaxLines(1)
    }

    private fun requestReservation () {
        // PrevButton takes the page from the view model state, so it stays right even if the pager
        // has not settled.
        viewModel.onAction(ReceptionAction.PageButtonAction.PrevButton((viewModel.uiState.value as ReceptionContainerState).page))
    }

    private fun observeStateFlow () {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Runs alongside observeEventFlow with the same CREATED restart rule; the two use
                // separate coroutines.
                LaunchCollectors(this@ReceptionContainerFragment)(this)
            }
        }
    }

    // The accessors the container's collectors and sinks (this folder) read it through.
    internal fun receptionViewModel() = receptionViewModel
    internal fun receiptViewModelOf() = receiptViewModel
    internal fun userInfoViewModelOf() = userInfoViewModel
    internal fun paymentViewModelOf() = paymentViewModel
    internal fun approvalViewModelOf() = approvalViewModel
    internal fun calendarViewModelOf() = calendarViewModel
    internal fun documentViewModelOf() = documentViewModel
    internal fun medicalTypeOf() = medicalType
    internal fun hospitalIdOf() = hospitalId
    internal fun fetchHospitalId() = hospitalId
    internal fun hospitalTitleOf() = hospitalTitle
    internal fun contextOf() = requireContext()
    internal fun binding() = requireBinding()
    /**
     * Collectors use this launcher to start the family screen; its result comes back through
     * onFamilyResult.
     */
    internal fun getActivityResultLauncher() = activityResultLauncher
    internal fun handleAnalyticsEvent(analytics: ReceptionEvent.AnalyticsEvent) = trackAnalyticsEvent(analytics)
    internal fun showSnackbarFor2(msg: String) = showSnackbar(msg)
    /** A page that passed its checks moves on, as the page button would (the collectors' sinks). */
    internal fun onReservationRequested() = dispatchCurrentTabAction()
    /** A retry after a failed step builds this screen again (the collectors' sinks). */
    internal fun reload() {
        // Detaching and attaching with commitNow tears down and rebuilds the view right away, so
        // onViewCreated runs again and sends a new OnViewCreated, while onCreate is not rerun and
        // the adapter stays.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
    internal fun showConfirmDialogFor2(title: String, message: String, positiveClickListener: View.OnClickListener) =
        showConfirmDialog(title, message, positiveClickListener)
}
