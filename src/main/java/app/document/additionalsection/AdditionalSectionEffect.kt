/*
 * Declares the effects the additional section can emit: a stateless NoEffect singleton, or a
 * request to show an input dialog with an optional message.
 */
package app.document.additionalsection

sealed class AdditionalSectionEffect {
    object NoEffect : AdditionalSectionEffect()

    class ShowInputDialog(
        val message: String?,
    ) : AdditionalSectionEffect() {
        /**
         * Two dialog effects are equal when their messages match, with two nulls counting as a
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowInputDialog) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ShowInputDialog(message=$message)"
        }
    }
}
