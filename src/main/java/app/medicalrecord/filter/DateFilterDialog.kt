/*
 * Shows a bottom-anchored dialog where the user picks a date-range filter through radio options
 * and two date fields, storing choices in binding.selection and handing them to
 * confirmClickListener on confirm. The init block sets up the window and the radio listener, then
 * setupClickListeners wires the footer, confirm button and both date views. showDatePicker opens a
 * picker seeded from the current start or end text and writes the picked date back. Dates move as
 * yyyy/MM/dd strings throughout.
 */
package app.medicalrecord.filter

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.valdevio.dallalia.R
import app.click.DebouncedClickListener
import app.ui.binding3.RadioSelectBinding
import com.valdevio.dallalia.presentation.model.medical_record.DateFilter
import datetime.Composer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateFilterDialog(
    private val binding: RadioSelectBinding,
    val confirmClickListener: (DateFilter) -> Unit
) : Dialog(binding.root.context, R.style.DialogTheme) {

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        // The first option is checked before the listener is attached, so this initial check does
        // not call setFilter.
        binding.option1.isChecked = true
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            val filterCode = when (checkedId) {
                R.id.radioOption1 -> "filterAll"
                R.id.radioOption2 -> "filterOneMonth"
                R.id.radioOption3 -> "filterThreeMonth"
                R.id.radioOption4 -> "filterSelf"
                else -> null
            }
            // Any checked id outside the four radio options passes null to setFilter.
            binding.selection?.setFilter(filterCode)
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.footerLayout.setOnClickListener(DebouncedClickListener(500) {
            dismiss()
        })
        binding.confirmButton.setOnClickListener(DebouncedClickListener(500) {
            // With no selection, the callback still fires, with an empty name and null code and
            // dates.
            val filterName = binding.selection?.filterName ?: ""
            val filterCode = binding.selection?.filterCode
            val startDate = binding.selection?.startDate?.value
            val endDate = binding.selection?.endDate?.value
            // The callback runs before dismiss, so it reads the values while the dialog is still
            // showing.
            confirmClickListener(DateFilter(filterName, filterCode, startDate, endDate))
            dismiss()
        })
        binding.subtitleView.setOnClickListener(DebouncedClickListener(500) {
            // An unset date becomes an empty string, which the picker's parse fallback then has to
            // handle.
            val currentDate = binding.selection?.startDate?.value ?: ""
            showDatePicker(currentDate, false)
        })
        binding.valueView.setOnClickListener(DebouncedClickListener(500) {
            val currentDate = binding.selection?.endDate?.value ?: ""
            showDatePicker(currentDate, true)
        })
    }

    private fun showDatePicker(date: String, isEnd: Boolean) {
        val dateFormat = DateTimeFormat.forPattern("yyyy/MM/dd")
        // If DateTime cannot parse the text as yyyy/MM/dd, Composer produces the parts instead.
        val parts: DateTime = try {
            DateTime.parse(date, dateFormat)
        } catch (e: Exception) {
            Composer.parse(date, dateFormat).toDateParts()
        }
        val pickerDialog = DatePickerDialog(
            context,
            R.style.DatePickerTheme,
            { _, year, month, dayOfMonth ->
                // DatePicker months are zero-based
                val formattedMonth = (month + 1).let { if (it > 9) it.toString() else "0$it" }
                // A picker month of 0 and a day of 5 become "01" and "05", so the text matches the
                // yyyy/MM/dd pattern it is later parsed with.
                val formattedDay = dayOfMonth.let { if (it > 9) it.toString() else "0$it" }
                if (isEnd) binding.selection?.setEndDate("$year/$formattedMonth/$formattedDay")
                else binding.selection?.setStartDate("$year/$formattedMonth/$formattedDay")
            },
            parts.year,
            parts.monthOfYear - 1,
            parts.dayOfMonth
        )
        // Only the end picker gets a lower bound, the start date in millis, so an end before the
        // start cannot be chosen; the start picker is unbounded.
        if (isEnd) {
            pickerDialog.datePicker.minDate = try {
                DateTime.parse(binding.selection?.startDate?.value ?: "", dateFormat).millis
            } catch (e: Exception) {
                Composer.parse(
                    binding.selection?.startDate?.value ?: "",
                    dateFormat
                ).toDateParts().millis
            }
        }
        pickerDialog.show()
    }
}
