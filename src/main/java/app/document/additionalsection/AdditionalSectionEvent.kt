/*
 * Defines the events the additional section reacts to: a click on the input field, a change to its
 * text, and initialisation with an enabled flag. The reducer consumes text updates and
 * initialisation, while the effect mapper turns clicks into a dialog request. Each event compares
 * and hashes by its single value, so two instances with the same message or flag are equal.
 */
package app.document.additionalsection

sealed class AdditionalSectionEvent {
    class SectionClickInputField(
        val message: String?,
    ) : AdditionalSectionEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionClickInputField) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        /**
         * The printed label is OnClickInputField rather than the class name, which is the same
         * label SymptomInputEvent's click event prints.
         */
        override fun toString(): String {
            return "OnClickInputField(message=$message)"
        }
    }

    class SectionUpdateInputText(
        val message: String?
    ) : AdditionalSectionEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionUpdateInputText) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "UpdateInputText(message=$message)"
        }
    }

    class InitAdditionalSection(
        val isEnabled: Boolean
    ) : AdditionalSectionEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitAdditionalSection) return false

            if (isEnabled != other.isEnabled) return false

            return true
        }

        override fun hashCode(): Int {
            return isEnabled.hashCode()
        }

        override fun toString(): String {
            return "InitAdditionalSection(isEnabled=$isEnabled)"
        }
    }
}
