package app.register.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Tells the user that the prescription of [patientName] was registered (the prescription list
 * shows it when the register flow comes back with the patient's name).
 */
class RegisterSuccessDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val patientName = requireArguments().getString(KEY_PATIENT_NAME).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setMessage("${patientName}님의 처방전이 등록되었어요.")
            .setPositiveButton("확인", null)
            .create()
    }

    companion object {
        private const val KEY_PATIENT_NAME = "patientName"

        fun newInstance(patientName: String) = RegisterSuccessDialog().apply {
            arguments = bundleOf(KEY_PATIENT_NAME to patientName)
        }
    }
}
