/*
 * Defines symptom input events: a click on the input field and a text change, each carrying an
 * optional string, and a selection toggle carrying a flag. Every event overrides equality and
 * hashing on its one value, so repeated events with the same payload compare equal.
 */
package app.document.additionalsection

sealed class SymptomInputEvent {
    class SymptomClickInputField(
        val message: String?,
    ) : SymptomInputEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SymptomClickInputField) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        /**
         * Prints the same OnClickInputField label as the additional section's click event, so the
         * two look identical in logs.
         */
        override fun toString(): String {
            return "OnClickInputField(message=$message)"
        }
    }

    class SymptomTextChanged(
        val text: String?,
    ) : SymptomInputEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SymptomTextChanged) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text?.hashCode() ?: 0
        }

        /**
         * The label says message, but the value printed is the text field.
         */
        override fun toString(): String {
            return "OnTextChanged(message=$text)"
        }
    }

    class SymptomSelected(
        val selected: Boolean,
    ) : SymptomInputEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SymptomSelected) return false

            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            return selected.hashCode()
        }

        override fun toString(): String {
            return "OnSelectedSymptom(isSelected=$selected)"
        }
    }
}
