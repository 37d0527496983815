/*
 * Defines the period filter's state, the updates that change it and the effect that reports the
 * chosen range. State keeps a list of period items and a single date-picker model that records
 * which field, start or end, is being edited. Effect and update types extend the contract
 * interface.
 */
package app.reception.state

interface PeriodFilterContract {


    data class State(
        val datePicker: DatePicker = DatePicker(),
        val items: List<Item> = emptyList()
    ) {

        data class Item(
            val period: String,
            val isSelected: Boolean = false,
            val startDate: Long? = null,
            val endDate: Long? = null
        ) {
            // True when the selected period is the custom ("직접입력", direct input) range
            fun isDirectInput(): Boolean {
                // Both conditions are required, so an unselected direct-input item returns false
                // even if it stores dates.
                return isSelected && period == "직접입력"
            }
        }

        /**
         * The defaults describe a hidden picker aimed at the START field with no date.
         */
        data class DatePicker(
            val visible: Boolean = false,
            val updatedDate: DatePickerField = DatePickerField.START,
            val date: Long? = null,
        ) {
            enum class DatePickerField {
                START, END
            }
        }
    }

    /**
     * Unlike UpdateAction this interface is not sealed, so a `when` expression over it needs an
     * else branch.
     */
    interface FilterResultEffect : PeriodFilterContract {
        data class SendToFilterResult(
            val selectedPeriod: String,
            val startDate: Long?,
            val endDate: Long?
        ) : FilterResultEffect
    }

    sealed interface UpdateAction : PeriodFilterContract {

        data class UpdateSelectedFilter(val selectedPeriod: String) : UpdateAction

        data class UpdateDateFilterItems(
            val items: List<State.Item>
        ) : UpdateAction

        /**
         * Sets visibility, target field and date in one step, matching the three fields of
         * State.DatePicker.
         */
        data class UpdateDatePickerVisible(
            val updatedDate: State.DatePicker.DatePickerField,
            val visible: Boolean,
            val date: Long?
        ) : UpdateAction
    }

}
