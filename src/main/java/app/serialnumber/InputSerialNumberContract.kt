/*
 * Describes the serial number input screen as an immutable State and a set of one-shot Effects.
 * The State holds one Item per person, with the entered back number and its validation result. The
 * Effects cover dialogs, snackbars, saving and closing. Both branches extend the same sealed
 * parent, so one when expression over InputSerialNumberContract can handle every state and effect.
 */
package app.serialnumber

sealed class InputSerialNumberContract {

    /**
     * The defaults leave a new State with no items, no selection and the complete button disabled.
     */
    data class State(
        val items: List<Item> = emptyList(),
        val selectedId: String? = null,
        val inputCompleteButtonEnabled: Boolean = false
    ) : InputSerialNumberContract() {

        /**
         * Content-based equality here lets State copies holding identical entries compare equal as
         * data classes.
         */
        data class Item(
            val id: String,
            val name: String,
            val birthDate: String,
            val backNumber: CharArray?,
            val validateState: ValidateState = ValidateState.Initial
        ) {
            // The back number is compared and hashed by content, not by array reference.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Item

                if (id != other.id) return false
                if (name != other.name) return false
                if (birthDate != other.birthDate) return false
                // Two null back numbers count as equal. A null and a non-null array do not, even
                // when the array is empty.
                if (backNumber != null) {
                    if (other.backNumber == null) return false
                    if (!backNumber.contentEquals(other.backNumber)) return false
                } else if (other.backNumber != null) return false
                if (validateState != other.validateState) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + birthDate.hashCode()
                result = 31 * result + (backNumber?.contentHashCode() ?: 0)
                result = 31 * result + validateState.hashCode()
                return result
            }

            sealed class ValidateState {
                data object Initial : ValidateState()
                data object Validate : ValidateState()
                /**
                 * The message may be null, so a failed validation can carry no text to show.
                 */
                data class Invalidate(val message: String?) : ValidateState()
            }
        }
    }

    sealed class Effect : InputSerialNumberContract() {
        data object OnCompletedSaveSerialNumber : Effect()
        data object ShowInputSerialNumberDialog : Effect()
        data object ShowProgressDialog : Effect()
        data object DismissProgressDialog : Effect()
        data class ShowSnackBar(val message: String): Effect()
        data object NotExistRequiredSerialNumberUsers : Effect()
        data object FinishActivity : Effect()
        data class ShowCancelDialog(val targetName: String): Effect()
    }
}
