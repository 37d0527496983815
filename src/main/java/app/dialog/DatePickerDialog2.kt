/*
 * Wraps a DatePicker that takes and returns dates as compact yyyyMMdd strings. setupPicker loads
 * the initial string, or today's from ScheduleHelper, into the picker and sets its bounds in epoch
 * millis. Tapping subtitleText formats the picker's value back into yyyyMMdd for callback, and
 * tapping titleText only closes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.shared.datetime.ScheduleHelper
import org.joda.time.DateTime
import app.ui.binding3.DateTimePickerBinding

class DatePickerDialog2(

    context: Context,

    private val callback: (String) -> Unit,

    private val initialDate: String?,

    private val minDate: String?,

    private val maxYearsAhead: Int?
) : BaseDialog(context) {

    /**
     * Inflated at construction through the dialog's own inflater, so the binding already exists
     * when onCreate runs.
     */
    private val binding = DateTimePickerBinding.inflate(this@DatePickerDialog2.getLayoutInflater())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        applyDialogWindowStyle()

        setContentView(binding.getRoot())


        setupPicker(initialDate, minDate, maxYearsAhead)

        applyDialogWindowStyle()

        binding.subtitleText.setOnClickListener(::onConfirmClick)
        binding.titleText.setOnClickListener(::onCancelClick)
    }

    private fun setupPicker(s: String?, minDate: String?, yearsAhead: Int?) {
        binding.datePicker.visibility = View.VISIBLE

        // The date string is read by position as yyyyMMdd; a shorter or non-numeric string throws
        // during parsing.
        val date: String = s ?: ScheduleHelper.todayCompactDate()

        val year : Int = date.substring(0, 4).toInt()

        // DatePicker months are 0-based, so "20200220" gives month 1.
        val month : Int = date.substring(4, 6).toInt() - 1

        val day : Int = date.substring(6, 8).toInt()


        binding.datePicker.updateDate(year, month, day)

        val localDate = DateTime.now()

        // With yearsAhead null, the maximum is the current moment, so no future day can be picked;
        // with 1, it is one year from now.
        val maxDateMillis = if(yearsAhead != null) {

            val maxDate2 = localDate.plusYears(yearsAhead)

            maxDate2.toDate().time
        }

        else {

            localDate.toDate().time
        }

        binding.datePicker.minDate = toMinDateMillis(localDate, minDate)

        binding.datePicker.maxDate = maxDateMillis
    }

    /**
     * A null minDate falls back to 100 years before now.
     */
    private fun toMinDateMillis(now: DateTime, minDate: String?): Long {

        return if(minDate != null) {

            val minYear : Int = minDate.substring(0, 4).toInt()

            // Not reduced by one, since DateTime is built with 1-based months here, unlike
            // DatePicker.
            val minMonth : Int = minDate.substring(4, 6).toInt()

            val minDay = minDate.substring(6, 8).toInt()


            // Midnight in the default time zone of the given day.
            val minDate2 = DateTime(minYear, minMonth, minDay, 0, 0)

            minDate2.toDate().time
        }
        else {


            val day : DateTime = now.minusYears(100)
            day.toDate().time
        }
    }

    /**
     * For example, year 2021, month index 0 and day 5 give "20210105", with month and day
     * zero-padded to two digits.
     */
    private fun getSelectedDate() : String{
        val year = binding.datePicker.year
        val month = binding.datePicker.month + 1
        val day = binding.datePicker.dayOfMonth


        val monthString = String.format("%02d", month)
        val dayString = String.format("%02d", day)

        return year.toString() + monthString + dayString
    }


    private fun onConfirmClick(view: View) {

        callback(getSelectedDate())

        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

}
