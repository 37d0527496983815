/*
 * Runs a paged hospital reception or reservation flow, with a presenter making the decisions and
 * this fragment applying them to the screen through the ReceptionView callbacks. onCreate builds
 * the pager adapter and the presenter from the "hospitalId", "title" and "type" arguments, and
 * hands the presenter that same adapter. Everything after that uses the presenter, and setupViews
 * reads binding, so it can only run after onCreateView has inflated it. Two activity-scoped view
 * models hold popup and calendar state that other fragments in the activity also see. This
 * fragment observes them and forwards the changes to the presenter.
 */
package com.valdevio.dallalia.ui.view.reception

import adapters.ReceptionPagerAdapter
import alerts.DialogUtils
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.RandomEventType
import com.valdevio.dallalia.presentation.enumeration.ReceptionPopupType
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.LogBanner
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.ReservationConfirmData
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.UserPayment
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupStateViewModel
import com.valdevio.dallalia.presentation.viewmodel.reception.ReservationCalendarViewModel
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.ui.dialog.ReceptionPopupDocumentSettingGuideDialog
import com.valdevio.dallalia.ui.dialog.ReceptionPopupFamilyTypeDialog
import com.valdevio.dallalia.ui.dialog.ReceptionPopupPasswordAddDialog
import com.valdevio.dallalia.ui.dialog.ReceptionPopupSettingSuccessDialog
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import contracts.ReceptionView
import crypto.EncryptedSsn
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReceptionBinding
import dialogs.BannerDialog
import dialogs.RandomEventDialog
import dialogs.ReceiptDialog
import display.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import navigation.AppNavigator
import org.joda.time.a_2
import presenters.ReceptionPresenter

@AndroidEntryPoint
class ReceptionFragment : Hilt_ReceptionFragment(), ReceptionView {

    /**
     * Assigned only in onCreate and only when arguments exist. Every lifecycle and view callback
     * below dereferences it.
     */
    private lateinit var presenter: ReceptionPresenter
    /**
     * Supplied by Hilt and passed into the presenter in onCreate, so it must already be injected
     * at that point.
     */
    @Inject lateinit var encryptedSSN: EncryptedSsn
    /**
     * The same instance goes to the presenter and to the pager in setupViews, so pages the
     * presenter changes are the pages the pager shows.
     */
    private lateinit var adapter: ReceptionPagerAdapter

    private lateinit var binding: ReceptionBinding

    /**
     * Scope provider tied to this fragment's ON_DESTROY event, built only on first access.
     */
    private val destroyScope by lazy {
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Kept after showing so that applyAddress can push an address into the dialog later.
     */
    private var imageDialog: RandomEventDialog? = null
    /**
     * The receipt dialog currently shown. onDestroyView dismisses it and drops the reference.
     */
    private var dialog: Dialog? = null

    /**
     * Reads the value stored by newInstance. If the arguments are missing, requireArguments
     * throws; if "type" is missing or of another type, the cast fails.
     */
    private val hospitalMedicalType by lazy {
        requireArguments().getSerializable("type") as HospitalMedicalType
    }

    /**
     * Same key that newInstance writes. It is resolved once and reused for adapter, presenter and
     * calendar requests.
     */
    private val hospitalId: String by lazy {
        requireArguments().getString("hospitalId", null)
    }

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with
     * sibling fragments.
     */
    private val calendarViewModel: ReservationCalendarViewModel by activityViewModels()

    /**
     * Activity-scoped popup state. applySelection writes into it, and setupViews observes the
     * resulting popup type.
     */
    private val popupViewModel: ReceptionPopupStateViewModel by activityViewModels()


    companion object {
        // Argument keys here must match the lazy reads above and the "title" read in onCreate.
        fun newInstance(id: String, title: String, type: HospitalMedicalType) =
            ReceptionFragment().apply {
                arguments = Bundle().apply {
                    putString("hospitalId", id)
                    putString("title", title)
                    putSerializable("type", type)
                }
            }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is built first because the presenter takes it as a constructor argument.
        // init runs once per fragment instance.
        arguments?.let {
            val hospitalTitle = it.getString("title") as String
            // Uses the same names that the page listener in setupViews assigns to position 0.
            setScreenName(if (hospitalMedicalType == HospitalMedicalType.RECEIPT) "접수하기" else "예약하기1")
            adapter = ReceptionPagerAdapter(childFragmentManager, hospitalId, hospitalTitle, hospitalMedicalType)
            presenter = ReceptionPresenter(this, adapter, hospitalId, hospitalTitle, hospitalMedicalType, encryptedSSN)
            presenter.init()
        }

        // Called after the presenter exists.
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReceptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the listener added in setupViews. This only works if getPageChangeListener
        // returns the same instance both times.
        binding.pager.removeOnPageChangeListener(presenter.getPageChangeListener())
        // Dismissed here so the dialog window does not outlive the view it was opened from.
        dialog?.dismiss()
        dialog = null
        presenter.release()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Notifies the presenter only once the view hierarchy exists.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // throttleFirst lets the first tap through and drops the rest for 1000 ms. For example,
        // taps at 0, 400 and 1200 ms call the handler at 0 and 1200 only.
        binding.receiptBtn.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.handleReceiptClick(binding.receiptBtn)
            }
            .addTo()

        // offscreenPageLimit equals the page count, so every page stays instantiated and keeps its
        // state while the user moves between them.
        binding.pager.apply {
            adapter = this@ReceptionFragment.adapter
            offscreenPageLimit = this@ReceptionFragment.adapter.count
            addOnPageChangeListener(presenter.getPageChangeListener())
            // This second listener only sets the analytics screen name. Page logic stays in the
            // presenter's listener.
            addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Reservation has three named positions, with 2 and above mapping to the
                    // payment name. Other types have two names. Because RECEIPT moves by 2, its
                    // pages are 0 and 2, and position 2 falls to the payment name.
                    val screenTitle = when (hospitalMedicalType) {
                        HospitalMedicalType.RESERVATION -> {
                            when (position) {
                                0 -> "예약하기1"
                                1 -> "예약하기2(날짜선택)"
                                else -> "예약하기3(결제수단선택)"
                            }
                        }
                        else -> {
                            when (position) {
                                0 -> "접수하기"
                                else -> "접수하기(결제수단선택)"
                            }
                        }
                    }
                    setScreenName(screenTitle)
                    logScreen()
                }
            })
        }
        binding.closeBtn.setOnClickListener {
            // Same confirmation text as onBackPressed on the first page.
            val message = String.format("%s를 종료하시겠습니까?", hospitalMedicalType.typeName + "하기")
            DialogUtils.showConfirm(
                this,
                message,
                positiveText = getString(R.string.popup_yes), {
                    // closeScreen runs before finish while the fragment is still attached.
                    closeScreen()
                    finish()
                },
                negativeText = getString(R.string.popup_no)
            )
        }
        // The click handling itself lives in the presenter's listener.
        binding.bottomBtn.setOnClickListener(presenter.getBottomButtonListener())

        // Observed with viewLifecycleOwner, so it stops at onDestroyView. A new observer receives
        // the current value once active, so the latest popup type is handled again whenever the
        // view is recreated. Once reception is done, every popup type just proceeds.
        popupViewModel.popupStateSource.popupTypeLiveData().observe(viewLifecycleOwner) { popupType ->
            if (!presenter.isReceptionDone()) {
                when (popupType) {
                    ReceptionPopupType.GUIDE -> {
                        // The flag is true only for RECEIPT, which lets the guide dialog
                        // distinguish receipt from reservation.
                        ReceptionPopupDocumentSettingGuideDialog.newInstance(hospitalMedicalType == HospitalMedicalType.RECEIPT)
                            .show(childFragmentManager, "document_setting")
                    }
                    ReceptionPopupType.FAMILY_TYPE -> {
                        ReceptionPopupFamilyTypeDialog.newInstance().show(childFragmentManager, "document_family_type")
                    }
                    ReceptionPopupType.PASSWORD_ADD -> {
                        ReceptionPopupPasswordAddDialog.newInstance().show(childFragmentManager, "document_passwrd_add")
                    }
                    ReceptionPopupType.GO_RECEPTION -> {
                        presenter.proceed(ReceptionPopupType.GO_RECEPTION)
                    }
                    ReceptionPopupType.SUCCESS -> {
                        // Payment is marked complete and the success dialog shown only if the
                        // presenter invokes this callback.
                        presenter.afterSuccess {
                            popupViewModel.setPaymentCompleted(true)
                            ReceptionPopupSettingSuccessDialog.newInstance().show(childFragmentManager, "document_success")
                        }
                    }
                    else -> {}
                }
            } else {
                presenter.proceed(ReceptionPopupType.GO_RECEPTION)
            }
        }

        // Calendar picks made elsewhere in the activity reach the presenter through these two
        // observers.
        calendarViewModel.calendarState.startDateLiveData().observe(viewLifecycleOwner) { startDate ->
            presenter.setStartDate(startDate)
        }
        calendarViewModel.calendarState.endDateLiveData().observe(viewLifecycleOwner) { endDate ->
            presenter.setEndDate(endDate)
        }
    }

    override fun onBackPressed() {
        // Any page other than the first steps back. On the first page the user must confirm before
        // the screen closes.
        if (binding.pager.currentItem != 0) {
            moveToPreviousPage()
        } else {
            val message = String.format("%s를 종료하시겠습니까?", hospitalMedicalType.typeName + "하기")
            DialogUtils.showConfirm(
                this,
                message,
                positiveText = getString(R.string.popup_yes), {
                    closeScreen()
                    finish()
                },
                negativeText = getString(R.string.popup_no)
            )
        }
    }

    @Throws(IOException::class)
    override fun handleActivityResult(activityResultEvent: ActivityResultEvent) {
        // The base class handles the event before the presenter does.
        super.handleActivityResult(activityResultEvent)

        presenter.handleActivityResult(activityResultEvent)
    }

    override fun showReceiptDialog(type: LorraLorType?,
                                   hospitalTitle: String,
                                   selectedData: String?,
                                   agreementChecked: Boolean,
                                   passwordChecked: Boolean,
                                   response: AutoCancelEntity.Response?,
                                   paymentCompleted: Boolean?
    ) {
        // Any Throwable from building or showing the dialog is printed and swallowed. In that case
        // the loading flag and skip-password reset below do not run.
        try {
            dialog = ReceiptDialog(
                requireHostContext(),
                hospitalMedicalType,
                type,
                hospitalTitle,
                selectedData,
                agreementChecked,
                passwordChecked,
                response,
                paymentCompleted,
                presenter.getOnReceiptDone(),
                presenter.getAgreementHandler()
            ).apply { show() }
            // Runs only after show() returned; onReservationConfirmed applies the same pair of
            // updates.
            presenter.setReceiptLoading(true)
            popupViewModel.setSkipPassword(false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The reference is kept, so onDestroyView will call dismiss again and then clear it.
     */
    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun showBannerDialog(banner: HomeBanner,
                                  positiveListener: () -> Unit,
                                  negativeListener: () -> Unit
    ) {
        // Exposure and click logs both carry the banner id and the placement
        // "reception-in-progress".
        BannerDialog(
            requireHostContext(),
            banner,
            "진료중 무료상담 받기",
            positiveListener,
            "다음에요",
            negativeListener,
            bannerExposure = {
                Retro.instance.logService.postBannerExposureLog(LogBanner(banner.bannerId, "reception-in-progress")).addLog()
            },
            onBannerClick = {
                Retro.instance.logService.postBannerClickLog(LogBanner(banner.bannerId, "reception-in-progress")).addLog()
            }
        ).show()
    }

    override fun setScreenTitle(screenName: String, hospitalTitle: String?) {
        // Combines the two values in parentheses. For example, screenName "A" and hospitalTitle
        // null gives "A (null)", because %s prints null as text.
        binding.titleText.text = String.format("%s (%s)", screenName, hospitalTitle)
        // 14 dp is converted to pixels before it is set.
        binding.titleText.minTextSize = DensityUtils.dpToPx(14f)
        binding.titleText.maxLines = 1
    }

    override fun setBottomButtonVisible(isVisible: Boolean) {
        // GONE also removes the button's space from the layout.
        binding.bottomBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setReceiptButtonText(text: String) {
        binding.receiptBtn.text = text
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setProgressValue(progressValue: Int) {
        binding.progressBar.progress = progressValue
    }

    override fun requestReservation(childId: String,
                                    reservationId: String,
                                    hospitalId: String,
                                    reservationDate: String
    ) {

        // This path always passes hasFamilyMedicalUser as true.
        componentHolder.reservationRouter.request(childId, reservationId, hospitalId, reservationDate, hasFamilyMedicalUser = true)
    }

    override fun getCurrentPage(): Int {
        return binding.pager.currentItem
    }

    override fun applySelection(
        selectedUser: AbsUser,
        selectedTelvoLin: ReceptionTelvoLin,
        payment: UserPayment?,
        paymentCompleted: Boolean?
    ) {
        // All four values are set before determinePopupType, so the decision sees this selection.
        // The result arrives through the popup type observer in setupViews.
        popupViewModel.setSelectedUser(selectedUser)
        popupViewModel.setSelectedTelvoLin(selectedTelvoLin)
        popupViewModel.setPayment(payment)
        popupViewModel.setPaymentCompleted(paymentCompleted)
        popupViewModel.determinePopupType()
    }

    override fun onReservationConfirmed(reservationConfirmData: ReservationConfirmData) {
        // Mirrors the steps after showing the receipt dialog before handing the data to the
        // confirm router.
        presenter.setReceiptLoading(true)
        popupViewModel.setSkipPassword(false)
        componentHolder.confirmRouter.confirm(reservationConfirmData)
    }

    override fun setCalendarUser(selectedUser: AbsUser?) {
        calendarViewModel.setSelectedUser(selectedUser)
    }

    override fun onUnitSelected(unitId: String?, unitKey: String, date: a_2?) {
        // Hospital and unit are set first so that requestSchedules queries the newly chosen unit.
        calendarViewModel.setHospitalInfo(hospitalId, unitKey, unitId)
        calendarViewModel.requestSchedules(date)
    }

    override fun clearCalendarSelection() {
        calendarViewModel.clearSchedule()
    }

    override fun setReceiptSelected(isSelected: Boolean) {
        binding.receiptBtn.isSelected = isSelected
    }

    override fun showReservationList() {
        componentHolder.reservationListRouter.showList()
    }

    override fun moveToPreviousPage() {
        // RECEIPT steps by 2 and reservation by 1. For example, receipt on page 2 returns to 0,
        // and reservation on page 2 returns to 1.
        binding.pager.currentItem -= if (hospitalMedicalType == HospitalMedicalType.RECEIPT) 2 else 1
    }

    override fun moveToNextPage() {
        // Forward counterpart of moveToPreviousPage. For receipt, page 0 goes to 2 and page 1 is
        // skipped.
        binding.pager.currentItem += if (hospitalMedicalType == HospitalMedicalType.RECEIPT) 2 else 1
    }

    override fun openQuestionnaire(questionnaireId: String,
                                   questionnaireAnswerId: String?,
                                   userId: String?,
                                   unitKey: String,
                                   receptionId: String,
                                   hospitalId: String,
                                   hospitalTitle: String
    ) {
        // Each value is URI-encoded and, except hospitalTitle, ends with "&". Null optional values
        // are left out. For example, answer id null and userId "u" gives
        // "?questionnaireId=…&familyMemberId=u&unitKey=…&receptionId=…&hospitalId=…&hospitalTitle=…".
        val longQuestionnaireId = "questionnaireId=${Uri.encode(questionnaireId)}&"

        val longQuestionnaireAnswerId =
            when (questionnaireAnswerId != null) {
                true -> "questionnaireAnswerId=${Uri.encode(questionnaireAnswerId)}&"
                else -> ""
            }
        val longUserId =
            when (userId != null) {
                true -> "familyMemberId=${Uri.encode(userId)}&"
                else -> ""
            }
        val longHospitalUnitId = "unitKey=${Uri.encode(unitKey)}&"
        val longHospitalManagerId = "receptionId=${Uri.encode(receptionId)}&"
        val longHospitalId = "hospitalId=${Uri.encode(hospitalId)}&"
        val longHospitalLabel = "hospitalTitle=${Uri.encode(hospitalTitle)}"

        val route = StringBuilder("${DeepLinkType.MEDICAL_QUESTIONNAIRE.uri}?")
        route.append(longQuestionnaireId)
            .append(longQuestionnaireAnswerId)
            .append(longUserId)
            .append(longHospitalUnitId)
            .append(longHospitalManagerId)
            .append(longHospitalId)
            .append(longHospitalLabel)

        // hospitalTitle has no trailing "&", so the flag brings its own separator.
        if (hospitalMedicalType == HospitalMedicalType.RECEIPT) {
            route.append("&goReceipt=true")
        } else {
            route.append("&goReservation=true")
        }

        AppNavigator.openUri(requireHostContext(), Uri.parse(route.toString()))
        // Sent after navigation through the local broadcast manager, so only receivers in this app
        // process registered for "medicalRefresh" get it.
        LocalBroadcastManager.getInstance(requireHostContext()).sendBroadcast(Intent("medicalRefresh"))
    }

    override fun openPasswordAddPage() {
        componentHolder.flowNavigator.openPasswordAdd(PasswordAddType.PASSWORD_ADD)
    }

    override fun openMainPage() {
        AppNavigator.openMain(requireHostContext())
    }

    override fun openHome() {
        // Same refresh broadcast as after opening the questionnaire.
        AppNavigator.openUri(requireHostContext(), DeepLinkType.HOME.uri)
        LocalBroadcastManager.getInstance(requireHostContext()).sendBroadcast(Intent("medicalRefresh"))
    }

    override fun showRandomEventDialog(image: Image,
                                       title: String?,
                                       subTitle: String?,
                                       randomEventType: RandomEventType?,
                                       callback: (() -> Unit)?
    ) {
        RandomEventDialog(
            requireHostContext(),
            image,
            title,
            subTitle,
            randomEventType,
            callback
        ).also {
            // Shown first, then stored for applyAddress. A later call replaces the stored dialog.
            it.show()
            imageDialog = it
        }
    }

    override fun applyAddress(address: Address) {
        // Does nothing if no random event dialog has been shown yet.
        imageDialog?.apply {
            updateAddress(address)
        }
    }

}
