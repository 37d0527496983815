package alarm

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.base.BaseBindingDialogFragment
import app.binding.DialogAlarmTimePickerBinding
import app.click.DebouncedClickListener
import app.compat.d_2
import Wr.b_2

class TimePickerDialog: BaseBindingDialogFragment<DialogAlarmTimePickerBinding>(
    DialogAlarmTimePickerBinding::inflate
) {

    companion object {
        fun newInstance(

        ): TimePickerDialog {
            return TimePickerDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.apply {
            setDimAmount(0.4f)
            // A transparent window background leaves only the layout's own shape visible over the
            // 0.4 dim.
            setBackgroundDrawable(ColorDrawable(0))
        }

        binding.run {
            ddsConfirm.setOnClickListener(
                DebouncedClickListener(500){
                    // Any listener must register for "confirm" and read the "hour" and "minute"
                    // keys.
                    this@TimePickerDialog.setFragmentResult(
                        "confirm", d_2.b(
                            "hour" to timePicker.hour,
                            "minute" to timePicker.minute
                        )
                    )
                    // Dismissed only after the result is posted.
                    dismiss()
                })
            // Closing posts no result, so the listener receives nothing.
            ivClose.setOnClickListener(
                DebouncedClickListener(500) {
                    dismiss()
                }
            )

            timePicker.run {
                hour = b_2.b0().C()
                minute = b_2.b0().F()
            }
        }

    }
}
