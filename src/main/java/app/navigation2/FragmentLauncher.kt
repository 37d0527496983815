/*
 * Opens reception, inspection, questionnaire, medical record and prescription screens. Most
 * methods host a fragment in NavigationActivity, with its class under FRAGMENT_CLASS and its
 * arguments under FRAGMENT_BUNDLE. The two membership checks instead open
 * MembershipCheckerActivity with a Destination payload. The inspection select and membership
 * methods pass the private companion helpers to ActivityLauncher.launchAfterCheck inside a lambda,
 * while the other methods start their screen at once.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.compat.BundleFactory
import app.launch.ActivityLauncher
import launcher.launchForResult
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import com.valdevio.dallalia.ui.view.contactless.SendPrescriptionFragment
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireFragment
import com.valdevio.dallalia.ui.view.document.detail.InspectionDocumentDetailFragment as InspectionSelectFragment
import com.valdevio.dallalia.ui.view.reception.receipt.simple.SimpleReceptionInformationFragment

class FragmentLauncher(
    private val context: Context,
) {

    /**
     * Show inspection select
     *
     * @param inspectionSelect
     */
    fun showInspectionSelect(inspectionSelect: InspectionSelect.Response) {
        // The screen is opened only from inside the lambda given to launchAfterCheck, not directly
        // from this method.
        ActivityLauncher.launchAfterCheck(context) {
            openInspectionSelect(inspectionSelect)
        }
    }

    /** 문진표 화면 running */
    fun openQuestionnaire(
        questionnaireId: String?,
        questionnaireAnswerId: String?,
        familyMemberId: String?,
        unitKey: String,
        receptionId: String,
        hospitalId: String,
        hospitalTitle: String,
        goReceipt: Boolean)
    {
        val intent = Intent(context, NavigationActivity::class.java)
        // The three nullable ids are stored as given, so a null id arrives as a null string entry.
        val arguments = Bundle().apply {
            putString("questionnaireId", questionnaireId)
            putString("questionnaireAnswerId", questionnaireAnswerId)
            putString("familyMemberId", familyMemberId)
            putString("unitKey", unitKey)
            putString("receptionId", receptionId)
            putString("hospitalId", hospitalId)
            putString("hospitalTitle", hospitalTitle)
            putString("unitKey", unitKey)
            putBoolean("goReceipt", goReceipt)
        }
        intent.putExtra("FRAGMENT_CLASS", QuestionnaireFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }

    /** 진료기록 */
    fun openMedicalRecord() {
        val intent = Intent(context, NavigationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS", NewMedicalRecordFragment::class.java)
        // The cast to Bundle? selects the Bundle overload of putExtra, which a bare null would
        // leave ambiguous, so the screen gets no arguments bundle.
        intent.putExtra("FRAGMENT_BUNDLE", null as Bundle?)
        context.startActivity(intent)
    }

    /**
     * 접수 상세 화면.
     *
     * @param type
     * @param title
     * @param information
     */
    fun openReceptionInformation(
        type: HospitalMedicalType,
        title: String,
        information: ReceptionInformationEntity.Response)
    {
        val intent = Intent(context, NavigationActivity::class.java)
        // The enum type and the response object go into the bundle through BundleFactory, next to
        // the title under the key hospitalTitle.
        val arguments = BundleFactory.create("type" to type, "hospitalTitle" to title, "receptionInformation" to information)
        intent.putExtra("FRAGMENT_CLASS", SimpleReceptionInformationFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        // Started for a result with request code 23456.
        context.launchForResult(23456, intent)
    }

    fun openSendPrescription(receptionId: String, paperList: List<*>) {
        val intent = Intent(context, NavigationActivity::class.java)
        // The list is copied into a new ArrayList, so the bundle holds a concrete ArrayList that
        // later changes to the caller's list do not reach.
        val arguments = BundleFactory.create("paperList" to ArrayList(paperList), "receptionId" to receptionId)
        intent.putExtra("FRAGMENT_CLASS", SendPrescriptionFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }

    /**
     * 검사 접수 회원 확인 화면.
     *
     * @param hospitalId
     * @param inspectionId
     */
    fun checkInspectionReceipt(hospitalId: String, inspectionId: String) {
        ActivityLauncher.launchAfterCheck(context) {
            openInspectionReceiptMembership(hospitalId, inspectionId)
        }
    }

    /**
     * 검사 예약 회원 확인 화면.
     *
     * @param hospitalId
     * @param inspectionId
     */
    fun checkInspectionReservation(hospitalId: String, inspectionId: String) {
        ActivityLauncher.launchAfterCheck(context) {
            openInspectionReservationMembership(hospitalId, inspectionId)
        }
    }

    /**
     * These are private extensions on FragmentLauncher, usable only inside this class, and they
     * read the receiver's context to build and start each intent.
     */
    companion object {

        private fun FragmentLauncher.openInspectionSelect(response: InspectionSelect.Response) {
            val intent = Intent(context, NavigationActivity::class.java)
            val arguments = BundleFactory.create("inspectionSelect" to response)
            // InspectionSelectFragment is an import alias for InspectionDocumentDetailFragment.
            // This opens the same fragment as the inspection detail screen, but with only the
            // inspectionSelect argument and without a request code.
            intent.putExtra("FRAGMENT_CLASS", InspectionSelectFragment::class.java)
            intent.putExtra("FRAGMENT_BUNDLE", arguments)
            context.startActivity(intent)
        }

        private fun FragmentLauncher.openInspectionReceiptMembership(hospitalId: String, paperId: String) {
            // The public inspectionId arrives here as paperId and is stored as the Destination's
            // inspectionId, with the hospital id as its id.
            val intent = Intent(context, MembershipCheckerActivity::class.java)
                .putExtras(BundleFactory.create("payload" to Destination.InspectionReceipt(id = hospitalId, inspectionId = paperId)))
            context.startActivity(intent)
        }

        private fun FragmentLauncher.openInspectionReservationMembership(hospitalId: String, paperId: String) {
            // Works the same as the receipt check, but the payload is an InspectionReservation
            // destination.
            val intent = Intent(context, MembershipCheckerActivity::class.java)
                .putExtras(BundleFactory.create("payload" to Destination.InspectionReservation(id = hospitalId, inspectionId = paperId)))
            context.startActivity(intent)
        }
    }
}
