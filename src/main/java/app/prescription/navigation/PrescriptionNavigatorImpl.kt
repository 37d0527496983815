package app.prescription.navigation

import alarm.AlarmType
import alarm.PrescriptionAlarmListFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.document.list.PrescriptionUserFilterDialog
import app.inject.fragment.PrescriptionManagementFragment
import app.inject.fragment.PrescriptionMemoDialog
import app.ui.list.MedicineDetailFragment
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity
import com.valdevio.dallalia.presentation.model.Medicine
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import com.valdevio.dallalia.ui.view.prescription.register.PrescriptionRegisterFragment
import com.valdevio.dallalia.ui.view.image_fullscreen.ImageFullScreenFragment
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog
import feature.prescription.PrescriptionAgreementFragment

/**
 * The prescription screens are fragments hosted by NavigationActivity (the fragment's class and its
 * arguments go in the intent, as the other hosted screens); the register flow starts at the checker
 * activity. The QR reader is not in the build: its intent names the screen by its class name only, so
 * it opens nothing until it joins.
 */
class PrescriptionNavigatorImpl : PrescriptionNavigator {

    /** The alarm times of one prescription, entered from [alarmType]. */
    override fun createAlarmIntent(context: Context, alarmType: AlarmType, alarmPayload: AlarmPayload): Intent =
        hosted(context, PrescriptionAlarmListFragment::class.java, bundleOf("payload" to alarmPayload, "enteredAlarmType" to alarmType))

    /** One medicine's details, by its ppCode. */
    override fun createCheckerIntent(context: Context, str: String): Intent =
        hosted(context, MedicineDetailFragment::class.java, bundleOf("ppCode" to str))

    /** The family-member filter of the list, with the member selected now. */
    override fun createDetailFragment(str: String): DialogFragment =
        PrescriptionUserFilterDialog.newInstance(str)

    /** A medicine's image, full screen (the viewer's one-page list). */
    override fun createDetailIntent(context: Context, str: String): Intent =
        hosted(context, ImageFullScreenFragment::class.java, bundleOf("imageList" to arrayListOf(Uri.parse(str))))

    /** The prescription management list. */
    override fun createFragment(): Fragment = PrescriptionManagementFragment.newInstance()

    /** The QR reader (the last step of the checker), which returns the patient's name. */
    override fun createHomeIntent(context: Context): Intent =
        Intent().setClassName(context, QR_SCREEN)

    /** The memo of one prescription. */
    override fun createFragmentForPrescription(str: String, str2: String): DialogFragment =
        PrescriptionMemoDialog.newInstance(str, str2)

    /** Adding a prescription: the checker (linked account, name check, camera, terms) before the reader. */
    override fun createPrescriptionListIntent(context: Context): Intent =
        Intent(context, PrescriptionCheckerActivity::class.java)

    /** The register form of a read prescription (the form takes it as a Prescription, read through [REGISTER_PATH]). */
    override fun createRegisterIntent(context: Context, prescriptionRegisterPayload: PrescriptionRegisterPayload): Intent =
        hosted(context, PrescriptionRegisterFragment::class.java,
            bundleOf("prescription" to prescriptionRegisterPayload.toPrescription(), "path" to REGISTER_PATH))

    private fun PrescriptionRegisterPayload.toPrescription(): Prescription = Prescription(
        patientName = patientName, birthWithGender = birthWithGender, birthday = birthday.orEmpty(), gender = gender.orEmpty(),
        insuranceType = insuranceType, welfareType = welfareType, insuranceClass = insuranceClass,
        insuranceNumber = insuranceNumber, providerCode = providerCode, providerName = providerName,
        welfareNumber = welfareNumber, accidentDate = accidentDate, hospitalName = hospitalName,
        hospitalTelNumber = hospitalTelNumber, hospitalId = hospitalId, doctorName = doctorName,
        publishNumber = publishNumber, diseaseCode1 = diseaseCode1, diseaseCode2 = diseaseCode2,
        medicines = drugs?.mapTo(ArrayList()) {
            Medicine(it.prescribeType, it.insureType, it.doseType, it.drugCode, it.name.orEmpty(), it.dosePerOnce,
                it.countPerDay, it.duration, it.usageCode, it.usageDescription, ppCode = it.ppCode, proKorName = it.proKorName)
        },
    )

    /** The prescription terms, answering RESULT_OK once agreed. */
    override fun createSettingsIntent(context: Context): Intent =
        Intent(context, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", PrescriptionAgreementFragment::class.java)

    /** Asks for the login; the answer comes back under the dialog's tag. */
    override fun showFragment(fragmentManager: FragmentManager) {
        RequestLoginDialog.newInstance(LOGIN_RESULT).show(fragmentManager, LOGIN_RESULT)
    }

    private fun hosted(context: Context, fragment: Class<out Fragment>, arguments: Bundle): Intent =
        Intent(context, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", fragment)
            .putExtra("FRAGMENT_BUNDLE", arguments)

    companion object {
        const val LOGIN_RESULT = "RequestLoginDialog"
        const val QR_SCREEN = "com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity"
        /** The path a prescription read by the QR reader is registered through. */
        const val REGISTER_PATH = "QR"
    }
}
