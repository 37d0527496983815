package app.select

import androidx.lifecycle.LiveData

/**
 * The radio select sheet's variable (RadioSelectBinding.selection): the period picked in the date
 * filter sheet. The filter binding shows [title] (the start date) and [subtitle] (the end date) and
 * reads [enabled]; the date filter dialog reads the rest when the user confirms.
 */
interface SelectionListener {
    val title: LiveData<String?>
    val subtitle: LiveData<String?>
    val enabled: LiveData<Boolean>
    val filterName: String
    val filterCode: Int?
    val startDate: LiveData<String?>
    val endDate: LiveData<String?>
    fun setFilter(code: String?)
    fun setStartDate(date: String)
    fun setEndDate(date: String)
}
