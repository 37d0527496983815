/*
 * Shows a confirmation after a growth record is submitted, and saves that record when its view is
 * created. newInstance packs the name, birth date, gender, height, weight and measured date into
 * the arguments. onViewCreated reads them back, uses the name for the message, and passes the rest
 * to GrowthChartViewModel.saveGrowth. Closing through the button or by cancelling posts an empty
 * fragment result under the key RegisterGrowthSuccessDialog.
 */
package app.kids.growth

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.growth.databinding.DialogRegisterGrowthSuccessBinding
import growth.viewmodel.GrowthListViewModel

class RegisterGrowthSuccessDialog :
    BaseBindingDialog<DialogRegisterGrowthSuccessBinding>(
        DialogRegisterGrowthSuccessBinding::inflate,
    ) {
    /**
     * viewModel is scoped to this dialog, while sharedViewModel comes from the hosting activity,
     * so it is the same instance that other fragments of that activity obtain.
     */
    private val viewModel: GrowthChartViewModel by viewModels()
    private val sharedViewModel: GrowthListViewModel by activityViewModels()

    private fun bindViews() {
        // The format string has one %s, which is filled with the NAME argument.
        binding.message.text =
            String.format(
                "%s\ub2d8\uc758\n\uc131\uc7a5\uae30\ub85d \ub4f1\ub85d\uc774 \uc644\ub8cc\ub418\uc5c8\uc5b4\uc694!",
                requireArguments().getString(NAME),
            )
        // The button only closes the dialog, going through the dismiss override below so the
        // fragment result is posted.
        binding.btnConfirm.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            },
        )
    }

    override fun dismiss() {
        setFragmentResult("RegisterGrowthSuccessDialog", bundleOf())
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so tracking can fire more than once if the dialog resumes
        // again.
        viewModel.trackGrowthListCompleted()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling does not pass through the dismiss override above, so the same result is
        // posted here as well.
        setFragmentResult("RegisterGrowthSuccessDialog", bundleOf())
        super.onCancel(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        sharedViewModel.resetReportState()

        val birthDate = requireArguments().getString(BIRTH_DATE, "")
        val gender = requireArguments().getString(GENDER, "")
        // A null height or weight passed to newInstance is stored as null and reads back as the
        // -1.0 default.
        val height = requireArguments().getDouble(HEIGHT, -1.0)
        val weight = requireArguments().getDouble(WEIGHT, -1.0)
        val measuredDate = requireArguments().getString(MEASURED_DATE, "")
        viewModel.saveGrowth(birthDate, gender, height, weight, measuredDate)
    }

    companion object {
        const val NAME = "NAME"
        const val BIRTH_DATE = "BIRTH_DATE"
        const val GENDER = "GENDER"
        const val HEIGHT = "HEIGHT"
        const val WEIGHT = "WEIGHT"
        const val MEASURED_DATE = "MEASURED_DATE"

        fun newInstance(
            name: String,
            birthdate: String,
            gender: String,
            height: Double?,
            weight: Double?,
            measuredDate: String,
        ): RegisterGrowthSuccessDialog {
            val fragment = RegisterGrowthSuccessDialog()
            fragment.arguments =
                bundleOf(
                    NAME to name,
                    BIRTH_DATE to birthdate,
                    GENDER to gender,
                    HEIGHT to height,
                    WEIGHT to weight,
                    MEASURED_DATE to measuredDate,
                )
            return fragment
        }
    }
}
