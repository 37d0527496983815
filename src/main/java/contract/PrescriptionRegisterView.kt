package contract

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.prescription.Prescription

/**
 * The prescription register form, as its presenter drives it. The screen plumbing (set-up, cancelling,
 * the host) has defaults over the fragment that implements this view; it leaves through BaseFragment.close.
 */
interface PrescriptionRegisterView {

    /** From here on, a back press asks before the registration is cancelled. */
    fun initialize() {
        val fragment = this as Fragment
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showCancelConfirmation()
        })
    }

    /** Before the form's own confirmation: the keyboard goes away. */
    fun showCancelConfirmation() {
        (this as BaseFragment).hideKeyboard()
    }

    /** The registration is given up: the host answers its caller RESULT_CANCELED. */
    fun cancel() {
        (this as Fragment).activity?.setResult(Activity.RESULT_CANCELED)
    }

    fun baseContext(): Context = (this as Fragment).requireContext()

    fun baseActivity(): ScreenHost = ScreenHost((this as Fragment).requireActivity())

    fun getInputText(): String
    fun initViews()
    fun setHospitalSectionVisible(isVisible: Boolean)
    fun setPatientName(patientName: String)
    fun setPatientNameLabel(patientName: String)
    fun setBadgeIcon(isFamily: Boolean)
    fun setHospitalName(hospitalName: String)
    fun setTimeRowVisible(isVisible: Boolean)
    fun setDuration(duration: SpannableStringBuilder)
    fun setActionVisible(isVisible: Boolean)
    fun setDosesPerDay(numberOfDoes: String)
    fun setMorningTime(morningTimeStr: String)
    fun setDoseCount(numberOfDoes: String)
    fun setAfternoonTime(afternoonTimeStr: String)
    fun setEveningTime(eveningTimeStr: String)
    fun setFooterVisible(isVisible: Boolean)
    fun setSleepTime(sleepTimeStr: String)
    fun setMemo(text: String)
    fun setProgressVisible(isVisible: Boolean)
    fun setHospitalTitle(hospitalTitle: String)
    fun setPublishNumber(publishNumber: String)
    fun setPublishDay(publishDay: String)
    fun setDosageText(text: String)
    fun showPrescription(prescription: Prescription)
    fun onRegistrationComplete()
    fun onPathSelected(path: String)
    fun onActivityResultEvent(activityResultEvent: ActivityResultEvent)
    fun onPrescriptionSaved(prescription: Prescription)
    fun openFamilyView()
}
