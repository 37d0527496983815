/*
 * Defines the closed set of events a password screen can receive, so a `when` over PasswordEvent
 * can be exhaustive without an else branch. Each object returns its own name from toString.
 */
package app.password.events

sealed interface PasswordEvent {
    data object OnEntryScreen : PasswordEvent {
        override fun toString(): String {
            return "OnEntryScreen"
        }
    }

    data object OnClickBackButton : PasswordEvent {
        override fun toString(): String {
            return "OnClickBackButton"
        }
    }

    /**
     * This is the only event that carries data. Its generated equals and toString use the wrapped
     * PadInput, so two presses of the same pad item are equal events.
     */
    data class OnClickPadItem(
        val item: DocumentPasswordMutate.State.PadInput
    ) : PasswordEvent

    data object OnCallCreatePasswordApi : PasswordEvent {
        override fun toString(): String {
            return "OnCallCreatePasswordApi"
        }
    }

    data object OnCallModifyPasswordApi : PasswordEvent {
        override fun toString(): String {
            return "OnCallModifyPasswordApi"
        }
    }

    data object OnUpdateConfirmPasswordValue : PasswordEvent {
        override fun toString(): String {
            return "OnUpdateConfirmPasswordValue"
        }
    }

    data object OnUpdateConfirmPasswordView : PasswordEvent {
        override fun toString(): String {
            return "OnUpdateConfirmPasswordView"
        }
    }
}
