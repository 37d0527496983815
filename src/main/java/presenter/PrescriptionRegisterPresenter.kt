package presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View
import com.valdevio.dallalia.presentation.app.prescription.enumeration.AlarmStateType
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import contract.PrescriptionRegisterView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The register form of one read prescription: fills the form from it, turns the dose alarm on and
 * off, and saves it (POST /v2/prescriptions) with the typed memo and the path it was read through.
 */
class PrescriptionRegisterPresenter(
    private val view: PrescriptionRegisterView,
    private val prescription: Prescription,
    private val path: String,
) {
    private val disposables = CompositeDisposable()

    /** The longest course among the medicines, in days. */
    private val maxDuration: Int
        get() = prescription.medicines.orEmpty().maxOfOrNull { it.duration.toIntOrNull() ?: 0 } ?: 0

    private val alarmOn: Boolean
        get() = prescription.alarm.alarmState == AlarmStateType.ON

    fun onViewCreated() {
        view.initViews()
        val medicines = prescription.medicines.orEmpty()
        view.setPatientName(prescription.patientName)
        view.setPatientNameLabel(prescription.patientName)
        view.setHospitalName(prescription.hospitalName)
        view.setHospitalTitle(prescription.hospitalName)
        view.setPublishNumber(prescription.publishNumber)
        view.setPublishDay(prescription.prescriptionDate ?: prescription.publishNumber.take(8))
        view.setDoseCount("${medicines.size}")
        view.setDosesPerDay("${medicines.maxOfOrNull { it.countPerDay.toIntOrNull() ?: 0 } ?: 0}")
        view.setDuration(SpannableStringBuilder("${maxDuration}일"))
        view.setMorningTime(prescription.alarm.morningEatTime)
        view.setAfternoonTime(prescription.alarm.afternoonEatTime)
        view.setEveningTime(prescription.alarm.eveningEatTime)
        view.setSleepTime(prescription.alarm.sleepEatTime)
        view.setMemo(prescription.memo.orEmpty())
        showAlarm()
        view.setFooterVisible(true)
        view.setActionVisible(true)
        view.setProgressVisible(false)
    }

    /** The badge follows whether the patient is the signed-in user (a family member's otherwise). */
    fun onResume() {
        view.setBadgeIcon(UserManager.getUser()?.name != prescription.patientName)
    }

    /** The prescription as read, in a popup. */
    fun selectionClickListener() = View.OnClickListener {
        view.showPrescription(prescription)
    }

    /** Turns the dose alarm on or off. */
    fun dosageClickListener() = View.OnClickListener {
        prescription.alarm.alarmState = if (alarmOn) AlarmStateType.OFF else AlarmStateType.ON
        showAlarm()
    }

    fun confirmClickListener() = View.OnClickListener {
        register()
    }

    /** Back from adding a family member (request 3344): the patient may be one now. */
    fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        if (activityResultEvent.requestCode == 3344 && activityResultEvent.resultCode == Activity.RESULT_OK) {
            onResume()
        }
    }

    private fun showAlarm() {
        view.setTimeRowVisible(alarmOn)
        view.setDosageText(prescription.alarm.alarmState.filterName)
    }

    private fun register() {
        view.setActionVisible(false)
        view.setProgressVisible(true)
        val body = prescription.copy(memo = view.getInputText(), path = path, maxDuration = maxDuration)
        disposables.add(
            Retro.instance.prescriptionService.postPrescription(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setProgressVisible(false)
                    view.onRegistrationComplete()
                }, {
                    // Not saved: the form stays, to be sent again.
                    view.setProgressVisible(false)
                    view.setActionVisible(true)
                })
        )
    }
}
