/*
 * A dialog in which the user picks an hour and minute, which are returned to the caller as a
 * fragment result. When the view is created, it dims the window and clears its background. It also
 * presets the picker to the current time and wires two buttons: submit publishes a "confirm"
 * result and dismisses, and the image view only dismisses, sending no result.
 */
package alarm

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import base.BindingDialogFragment as BaseBindingDialogFragment
import app.binding.TimePickerSheetBinding as DialogAlarmTimePickerBinding
import app.click.DebouncedClickListener
import androidx.core.os.bundleOf
import org.joda.time.DateTime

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
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is drawn over
            // the dimmed backdrop.
            setBackgroundDrawable(ColorDrawable(0))
        }

        binding.run {
            submitButton.setOnClickListener(
                DebouncedClickListener(500){
                    // The label picks the Fragment's setFragmentResult, because inside binding.run
                    // the receiver is the binding. The listener receives the Int keys hour (0–23)
                    // and minute.
                    this@TimePickerDialog.setFragmentResult(
                        "confirm", bundleOf(
                            "hour" to timePicker.hour,
                            "minute" to timePicker.minute
                        )
                    )
                    dismiss()
                })
            imageView.setOnClickListener(
                DebouncedClickListener(500) {
                    dismiss()
                }
            )

            timePicker.run {
                // The preset runs on every view creation, including after recreation.
                hour = DateTime.now().hourOfDay
                minute = DateTime.now().minuteOfHour
            }
        }

    }
}
