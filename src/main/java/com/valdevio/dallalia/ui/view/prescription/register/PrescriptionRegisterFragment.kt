/*
 * Shows the prescription registration screen as a passive view that a
 * PrescriptionRegisterPresenter drives. onCreate builds the presenter from the prescription and
 * path placed in the arguments by newInstance, and the lifecycle callbacks and click listeners
 * pass events on to it. The presenter answers through the many setters, which write into the view
 * binding and so only work once onCreateView has inflated it. Finishing a registration sends two
 * local broadcasts and opens the prescription list deep link.
 */
package com.valdevio.dallalia.ui.view.prescription.register

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BaseFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.uri
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import contract.PrescriptionRegisterView
import databinding.PrescriptionRegisterBinding
import dialog.AlertDialogHelper
import app.navigation2.Navigator as AppNavigator
import popup.PrescriptionPopup
import presenter.PrescriptionRegisterPresenter

/**
 * Implements PrescriptionRegisterView, so every override here is a callback the presenter can use
 * to push data or navigation requests.
 */
class PrescriptionRegisterFragment : BaseFragment(), PrescriptionRegisterView {
    /**
     * Assigned in onCreateView; any setter called before that throws because the property is not
     * yet initialized.
     */
    private lateinit var binding: PrescriptionRegisterBinding
    /**
     * Assigned only inside the arguments block of onCreate; onResume, onViewCreated, initViews and
     * onActivityResultEvent all read it without a check.
     */
    private lateinit var presenter: PrescriptionRegisterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setScreenName("복약관리>처방전등록")

        // Arguments are required: if they are null the presenter is never assigned, and a missing
        // prescription or path makes the casts throw, so the fragment should be created through
        // newInstance.
        arguments?.let { arg ->
            presenter = PrescriptionRegisterPresenter(
                this,
                arg.getParcelable<Parcelable>("prescription") as Prescription,
                arg.getString("path") as String
            )
        }

        // Runs after the presenter exists, so anything it triggers can already reach the
        // presenter.
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrescriptionRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 헤더 설정
        setHeaderTitle("처방전 등록")

        // Called after setHeaderTitle, so the presenter starts filling the views once the header
        // is set.
        presenter.onViewCreated()
    }

    override fun showCancelConfirmation() {
        super.showCancelConfirmation()

        // Only the first button runs the lambda, calling cancel() and then close(); the second
        // button, labelled 취소, is passed without an action.
        AlertDialogHelper.showConfirm(this, "처방전 등록이 취소됩니다.\n취소하시겠습니까?", "확인", {
            cancel()
            close()
        }, "취소")
    }

    /**
     * Reads the edit field at call time, so the presenter gets whatever the user has typed so far.
     */
    override fun getInputText(): String {
        return binding.inputEdit.text.toString()
    }

    /**
     * Uses both binding and presenter, so it has to run after onCreateView and after the presenter
     * is built.
     */
    override fun initViews() {
        // 입력창 포커스 제거
        binding.inputEdit.clearFocus()

        // text marquee
        binding.dosageButton.isSelected = true
        // 클릭 이벤트 설정
        binding.selectionLayout.setOnClickListener(presenter.selectionClickListener())
        // Each listener comes from the presenter, so the click handling lives there rather than in
        // this fragment.
        binding.confirmButton.setOnClickListener(presenter.confirmClickListener())
        binding.dosageButton.setOnClickListener(presenter.dosageClickListener())
        // default 병원등록 섹션 visibility
        setHospitalSectionVisible(true)
    }

    override fun setHospitalSectionVisible(isVisible: Boolean) {
        binding.hospitalSection.root.isVisible = isVisible
    }

    override fun setPatientName(patientName: String) {
        binding.patientNameText.text = patientName
    }

    override fun setPatientNameLabel(patientName: String) {
        binding.hospitalSection.patientNameLabel.text = patientName
    }

    override fun setBadgeIcon(isFamily: Boolean) {
        // Family members get the family badge; every other case gets the user badge.
        val badgeIconResource = if (isFamily) R.drawable.ic_badge_family else R.drawable.ic_badge_user
        binding.badgeImage.setImageResource(badgeIconResource)
    }

    override fun setHospitalName(hospitalName: String) {
        binding.hospitalNameText.text = hospitalName
    }

    override fun setTimeRowVisible(isVisible: Boolean) {
        binding.timeRowLayout.isVisible = isVisible
    }

    /**
     * Takes a SpannableStringBuilder so the presenter can style parts of the duration text.
     */
    override fun setDuration(duration: SpannableStringBuilder) {
        binding.durationText.text = duration
    }

    override fun setActionVisible(isVisible: Boolean) {
        binding.actionLayout.isVisible = isVisible
    }

    override fun setDosesPerDay(numberOfDoes: String) {
        binding.dosesPerDayText.text = numberOfDoes
    }

    override fun setMorningTime(morningTimeStr: String) {
        binding.morningTimeText.text = morningTimeStr
    }

    override fun setDoseCount(numberOfDoes: String) {
        binding.hospitalSection.doseCountText.text = numberOfDoes
    }

    override fun setAfternoonTime(afternoonTimeStr: String) {
        binding.afternoonTimeText.text = afternoonTimeStr
    }

    override fun setEveningTime(eveningTimeStr: String) {
        binding.eveningTimeText.text = eveningTimeStr
    }

    override fun setFooterVisible(isVisible: Boolean) {
        binding.footerLayout.isVisible = isVisible
    }

    override fun setSleepTime(sleepTimeStr: String) {
        binding.sleepTimeText.text = sleepTimeStr
    }

    override fun setMemo(text: String) {
        binding.memoText.text = text
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progressView.isVisible = isVisible
    }

    override fun setHospitalTitle(hospitalTitle: String) {
        binding.hospitalSection.hospitalTitleText.text = hospitalTitle
    }

    override fun setPublishNumber(publishNumber: String) {
        binding.publishNumberText.text = publishNumber
    }

    override fun setPublishDay(publishDay: String) {
        binding.hospitalSection.publishDayText.text = publishDay
    }

    override fun setDosageText(text: String) {
        // The same text is stored as the button tag, so it can be read back from the view later.
        binding.dosageButton.tag = text
        binding.dosageButton.text = text
    }

    override fun showPrescription(prescription: Prescription) {
        PrescriptionPopup(baseContext(), prescription)
    }

    override fun onRegistrationComplete() {
        // Both refresh broadcasts go out before the deep link opens, so listening screens can
        // reload the new data.
        LocalBroadcastManager.getInstance(baseContext()).sendBroadcast(Intent("prescriptionRefresh"))
        LocalBroadcastManager.getInstance(baseContext()).sendBroadcast(Intent("feedRefresh"))
        AppNavigator.openDeepLink(baseContext(), DeepLinkType.PRESCRIPTION_LIST.uri)
    }

    override fun onPathSelected(path: String) {
        // The router opens the chosen path first, and then this screen closes.
        baseActivity().prescriptionRouter().openPath(path)
        close()
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        // The base class handles the event before the presenter sees it.
        presenter.onActivityResultEvent(activityResultEvent)
    }

    override fun onPrescriptionSaved(prescription: Prescription) {
        // Hands the saved prescription to the router under a fixed screen key for the next step.
        baseActivity().prescriptionRouter().openScreen("처방전_알림설정", prescription)
    }

    override fun openFamilyView() {
        baseActivity().familyRouter().openFamilyAdd("addFamilyViewTypeWithToolBar")
    }

    companion object {
        /**
         * Its bundle keys must match the ones onCreate reads: prescription is parcelable and path
         * is a string.
         */
        fun newInstance(prescription: Prescription, path: String) = PrescriptionRegisterFragment().apply {
            arguments = Bundle().apply {
                putParcelable("prescription", prescription)
                putString("path", path)
            }
        }
    }
}
