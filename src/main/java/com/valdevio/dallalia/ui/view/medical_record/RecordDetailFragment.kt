/*
 * Shows the details of one medical reception and turns the view model's events into screen
 * launches, dialogs, analytics events and clipboard copies. The layout is bound to the view model,
 * and observeViewModel subscribes to each of its observables under the view lifecycle, one handler
 * per event. The detail reloads on every resume, on a local "medicalRefresh" broadcast, and on the
 * detail refresh event. A password entered on another screen comes back through
 * onActivityResultEvent and goes to the view model's action listener. The refresh receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so each view registers it once.
 */
package com.valdevio.dallalia.ui.view.medical_record

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.medical_record.viewmodel.RecordDetailViewModel
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionTransferInfo
import com.valdevio.dallalia.ui.view.qrcode.QRCreateType
import crypto.SsnCipher
import dagger.hilt.android.AndroidEntryPoint
import dialog.BatteryOptimizationDialog
import javax.inject.Inject
import listener.ThrottledClickListener
import navigation.AppNavigator
import navigation.ChatLauncher
import permission.PermissionChecker
import preference.SharedPreferencesHelper
import security.SsnEncryptor
import span.SpanHelper

@AndroidEntryPoint
class RecordDetailFragment : Hilt_RecordDetailFragment() {

    /**
     * Holds the "infantExaminationCoach" flag; once it is true, the coach overlay stays hidden on
     * every later screen.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferencesHelper

    /**
     * Used both to look up a stored SSN by member id for QR check-in and to encrypt the user id
     * for a national examination reservation.
     */
    @Inject
    lateinit var encryptedSSN: SsnEncryptor

    companion object {
        /**
         * onViewCreated binds the view model only when arguments exist, and this factory always
         * sets them, so a fragment built here always gets its binding.
         */
        fun newInstance(receptionId: String): RecordDetailFragment {
            return RecordDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("receptionId", receptionId)
                }
            }
        }
    }

    override val viewModel: RecordDetailViewModel by viewModels()

    /**
     * Only RESULT_OK results go on. For the password request, a missing password is ignored, and
     * isAgree falls back to false when the intent or the extra is absent. Example: an intent with
     * password "1234" and no isAgree calls onPasswordResult("1234", false).
     */
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return

        when (activityResultEvent.requestCode) {
            AppNavigator.passwordRequestCode -> {
                val password = activityResultEvent.intent?.getStringExtra("password")
                val isAgree = activityResultEvent.intent?.getBooleanExtra("isAgree", false) ?: false

                password?.let {
                    viewModel.getActionListener().onPasswordResult(it, isAgree)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without attaching to the container and is assigned before
        // super.onCreateView runs. The value super returns is what the fragment shows.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_detail, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregisters the receiver that onViewCreated registered, so a recreated view does not
        // leave a second live registration.
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar title is set again from a string resource in onViewCreated.
        title = "진료내역상세"
    }
    /**
     * Reloads the detail when a local broadcast with the "medicalRefresh" action arrives between
     * onViewCreated and onDestroyView.
     */
    private val refreshReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "medicalRefresh") {
                viewModel.refreshDetail()
            }
        }
    }

    fun updateInfantCoachVisibility(isVisible: Boolean) {
        val isAlreadyShown = sharedPreferences.getBoolean("infantExaminationCoach", false)

        // The coach shows only when the flag is still false and isVisible is true. Any other
        // combination hides it.
        if (isAlreadyShown || !isVisible) {
            binding.clInfantCoach.visibility = View.GONE
        } else {
            binding.clInfantCoach.visibility = View.VISIBLE
        }
    }

    fun openHospital(hospitalId: String) {
        ChatLauncher(baseActivity).launch(hospitalId)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the detail current after returning from the password,
        // QR, payment or checklist screens.
        viewModel.refreshDetail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.medical_record_detail_title))
        setupToolbar()

        if(arguments != null) {
            binding.viewModel = viewModel
        }


        binding.clInfantCoach.setOnClickListener {
            // Saving the flag before hiding the coach keeps updateInfantCoachVisibility from
            // showing it again.
            sharedPreferences.putBoolean("infantExaminationCoach", true)
            it.visibility = View.GONE
        }

        binding.tvQrCheckIn.setOnClickListener(
            ThrottledClickListener(300) { view ->
                val reception = viewModel.getReceptionLiveData().value
                // Uses the family member id first, then the user id, and "" when there is no
                // reception yet. Example: familyMemberId null and userId "u1" gives "u1".
                val qrId = reception?.familyMemberId ?: (reception?.userId) ?: ""

                PermissionChecker.runWithPermission(view.context, {
                    // Without a stored SSN for this member, a QR code has to be created first
                    if (encryptedSSN.getSsn(qrId).isEmpty()) {
                        navigator.qrCodeNavigator.createQrCode(QRCreateType.CreateMine(qrId))
                    } else {
                        AppNavigator.startQrCheckIn(requireContext(), qrId)
                    }
                }, true)
            }
        )

        setupHighlight()
        observeViewModel()

        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(refreshReceiver, IntentFilter("medicalRefresh"))
    }
    fun setupHighlight(){
        // Copies the status text as it stands when the view is created, applies the highlight from
        // index 0 and writes it back. Text set later does not get this span.
        val statusText = SpannableStringBuilder(binding.tvStatus.text.toString())
        SpanHelper.applyHighlight(statusText,0)
        binding.tvStatus.text = statusText
    }

    fun observeViewModel() {
        // Every observer uses viewLifecycleOwner, so the observers are dropped with the view and
        // not stacked when the view is recreated.
        val observables = viewModel.getObservables()

        observables.getPasswordRequiredEvent().observe(viewLifecycleOwner) { isVisible ->
            updateInfantCoachVisibility(isVisible)
        }

        observables.getTransferInfo().observe(viewLifecycleOwner) { info ->
            if (info == null || info.hospitalId.isEmpty() || info.hospitalTitle.isEmpty()) return@observe
            handleReceptionTransfer(info)
        }

        observables.getDetailEvent().observe(viewLifecycleOwner) {
            // Logs the hospital title and subject before reloading.
            Analytics.logEventWithParams(
                "main_history_refresh",
                listOf(
                    FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, it.hospitalTitle),
                    FirebaseEventParams(FirebaseEventProperty.HOSPITAL_CATEGORY_NAME, it.subject),
                )
            )
            viewModel.refreshDetail()

            // rotationBy is relative, so each event adds a full turn over 250 ms. The icon ignores
            // clicks until the spin ends, which stops overlapping refreshes from taps.
            with(binding.ivRefresh) {
                animate()
                    .rotationBy(360f)
                    .withStartAction { isClickable = false }
                    .withEndAction { isClickable = true }
                    .apply { interpolator = LinearInterpolator() }
                    .setDuration(250)
                    .start()
            }
        }

        observables.getQuestionnaireData().observe(viewLifecycleOwner) {
            // With no answer id the checklist is new, so the write event is logged with the
            // hospital id and the category, or "" when there is none. Otherwise the modify event
            // is logged. The checklist opens in both cases.
            if (it.questionnaireAnswerId.isNullOrEmpty()) {
                Analytics.logEventWithParams(
                    "${it.faPrefix}_checklist_write",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, it.hospitalId),
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_CATEGORY_NAME, it.hospitalCategory ?: "")
                    )
                )
            } else {
                Analytics.logEvent("${it.faPrefix}_checklist_modify")
            }

            navigator.questionnaireNavigator.openChecklist(
                it.questionnaireId, it.questionnaireAnswerId, it.familyMemberId, it.reservationDateText,
                it.unitKey, it.receptionId, it.hospitalId, false
            )
        }

        observables.getQuestionnaireEvent().observe(viewLifecycleOwner) {
            // The infant examination needs a family member id. When it is null, only a message is
            // shown.
            var hasFamilyId = false

            it.familyMemberId?.let { familyMemberId ->
                Analytics.logEvent("${it.faPrefix}_infant")

                navigator.chatLauncher.startInfantExamination(
                    familyMemberId,
                    it.unitKey,
                    it.receptionId,
                    it.examinationTitle.orEmpty()
                )
                hasFamilyId = true
            }

            if (!hasFamilyId) {
                viewModel.showMessage(getString(R.string.not_found_family_member_id_for_infant_examination))
            }
        }

        observables.getPaperIdData().observe(viewLifecycleOwner) {
            // The pair's first and second values go to openPaper in that order.
            navigator.medicalRecordNavigator.openPaper(it.first, it.second)
        }

        observables.getPaymentIdEvent().observe(viewLifecycleOwner) {
            navigator.medicalRecordNavigator.openPayment(message = it)
        }

        observables.getAutoCancelEvent().observe(viewLifecycleOwner) {
            // A title-less, wrap-content dialog with a transparent window background, so only the
            // layout's own shape is visible. If the window is null, the close icon gets no
            // handler.
            val dialog = Dialog(baseActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_auto_cancel_noti)
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val alertDialogClose = window?.findViewById<ImageView>(R.id.ivClose)
            alertDialogClose?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        observables.getFamilyMemberHospitalIdEvent().observe(viewLifecycleOwner) {
            // Null or empty hospital ids are ignored.
            if (it.isNullOrEmpty()) return@observe
            openHospital(it)
        }

        // Confirming logs the cancel event and deletes the receipt by the event's reception id.
        // The left button has no callback.
        observables.getReceiptEvent().observe(viewLifecycleOwner) { event ->
            BatteryOptimizationDialog(
                baseActivity,
                title = getString(R.string.myReceiptCancelDialogTitle),
                content = getCancelMessage(event.typeName, event.createdAt),
                rightButtonString = getString(R.string.common_confirm),
                rightButtonCallback = {
                    Analytics.logEvent("${event.faPrefix}_cancel")
                    viewModel.deleteReceipt(event.receptionId)
                },
                leftButtonString = getString(R.string.common_cancel),
            ).show()
        }

        // Both the title and the left button read the type label followed by the cancel string.
        // The left button cancels the reservation.
        observables.getReservationEvent().observe(viewLifecycleOwner) { event ->
            viewModel.showConfirmDialog(
                title = "${event.typeLabel}${getString(R.string.common_cancel)}",
                message = getString(R.string.medical_record_cancel_dialog_message),
                leftButtonText = "${event.typeLabel}${getString(R.string.common_cancel)}",
                leftButtonCallback = {
                    Analytics.logEvent("${event.faPrefix}_cancel")
                    viewModel.cancelReservation()
                },
                rightButtonText = getString(R.string.common_close)
            )
        }

        // Same as the reservation dialog, except that the title uses a fixed literal prefix
        // instead of the type label.
        observables.getNmeReservationEvent().observe(viewLifecycleOwner) { event ->
            viewModel.showConfirmDialog(
                title = "예약${getString(R.string.common_cancel)}",
                message = getString(R.string.medical_record_cancel_dialog_message),
                leftButtonText = "${event.typeLabel}${getString(R.string.common_cancel)}",
                leftButtonCallback = {
                    Analytics.logEvent("${event.faPrefix}_cancel")
                    viewModel.cancelReservation()
                },
                rightButtonText = getString(R.string.common_close)
            )
        }

        observables.getHospitalTelEvent().observe(viewLifecycleOwner) {
            showToast(it)
        }

        observables.getPasswordDialogEvent().observe(viewLifecycleOwner) {
            // The entered password comes back through onActivityResultEvent under
            // passwordRequestCode.
            AppNavigator.startPassword(baseActivity)
        }

        observables.getHospitalSelection().observe(viewLifecycleOwner) {
            // A null selection opens nothing.
            if (it == null) return@observe
            AppNavigator.openLink(baseActivity, it)
        }

        observables.getTransferAccountEvent().observe(viewLifecycleOwner) {
            // Copies the account text under a label from resources, then confirms the copy with a
            // message.
            val clipboard: ClipboardManager =
                baseActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(baseActivity.getString(R.string.transfer_account_title), it)
            clipboard.setPrimaryClip(clip)
            viewModel.showMessage(getString(R.string.copy_transfer_account_info))
        }

        observables.getNmeTargetIdEvent().observe(viewLifecycleOwner) {
            // The observer only fires while the view lifecycle is active, so requireContext has a
            // context here.
            requireContext().let { context -> AppNavigator.startNationalExamination(context, it) }
        }

        observables.getInfantButtonVisibility().observe(viewLifecycleOwner) {
            // The history screen opens only inside the withAuthentication block.
            withAuthentication {
                navigator.medicalRecordNavigator.openHistory()
            }
        }

        observables.getReceptionSummary().observe(viewLifecycleOwner) {
            withAuthentication {
                // A null password is passed as an empty string.
                navigator.medicalRecordNavigator.openPaperWithPassword(
                    it.paperId, it.password.orEmpty(), it.isAgree
                )
            }
        }
    }

    /**
     * Receipt types open the receipt chat and plain reservations open the reservation flow, both
     * behind runWithPermission. National examination types skip that check and pass the user id
     * encrypted for HOSPITAL_NME, or an encrypted "" when there is no reception. Any other type
     * does nothing.
     */
    fun handleReceptionTransfer(info: ReceptionTransferInfo){
        when(info.type){
            HospitalMedicalType.RECEIPT,HospitalMedicalType.OFFLINE_RECEIPT ->{
                PermissionChecker.runWithPermission(baseActivity,{
                    navigator.chatLauncher.startReceipt(info.hospitalId,info.hospitalTitle)
                }, true)
            }
            HospitalMedicalType.RESERVATION ->{
                PermissionChecker.runWithPermission(baseActivity,{
                    navigator.reservationNavigator.startReservation(info.hospitalId,info.hospitalTitle)
                }, true)
            }
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION, HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION->{
                    navigator.nationalExamNavigator.startReservation(
                        info.hospitalId,
                        info.hospitalTitle,
                        encryptedSSN.encrypt(viewModel.getReceptionLiveData().value?.userId ?: "", SsnCipher.Usage.HOSPITAL_NME)
                        )
            }
            else->{
                return
            }
        }
    }

    /**
     * Only RECEIPT_CONFIRM picks between two messages, based on the chained call on createdAt with
     * 10. Every other state gets the reconfirm message.
     */
    fun getCancelMessage(state: MyMedicalState, createdAt: String): String {
        return when (state) {
            MyMedicalState.RECEIPT_CONFIRM -> {
                if (org.joda.time.a(createdAt).p0(10).h()) {
                    getString(R.string.myReceiptCancelDialogReceiptImpossibleMsg)
                } else {
                    getString(R.string.myReceiptCancelDialogReceiptImpossibleMsg10MinuteOver)
                }
            }

            else -> {
                getString(R.string.myReceiptCancelDialogReconfirmMsg)
            }
        }
    }
}
