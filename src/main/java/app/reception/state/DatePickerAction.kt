/*
 * Lists the events the date-picker screen can emit. The interface is sealed, so a `when`
 * expression over it must cover every case. Start and end dates are nullable Long values, and
 * periods travel as plain strings.
 */
package app.reception.state

sealed interface DatePickerAction {

    data class OnClickStartDate(val startDate: Long?) : DatePickerAction

    data class OnClickEndDate(val endDate: Long?) : DatePickerAction

    data class OnClickPeriodFilter(val selectedPeriod: String) : DatePickerAction

    data object OnClickCancelButtonDatePicker : DatePickerAction

    data class OnClickSubmitButton(
        val selectedPeriod: String,
        val startDate: Long?,
        val endDate: Long?
    ) : DatePickerAction

    data object OnDismissDatePicker : DatePickerAction

    /**
     * Bundles the current item list with the field, START or END, that the picked millis apply to.
     * dateMillis may be null.
     */
    data class OnClickSubmitButtonDatePicker(
        val items: List<PeriodFilterContract.State.Item>,
        val updateDate: PeriodFilterContract.State.DatePicker.DatePickerField,
        val dateMillis: Long?
    ) : DatePickerAction

    data class OnEntryScreen(
        val selectedPeriod: String,
        val startDate: Long?,
        val endDate: Long?
    ) : DatePickerAction

}
