/*
 * Defines the messages and state for a child register screen. Action2 values replace the child
 * list, the dialog's visibility and text, or the relation-unidentified flag, and Navigation values
 * name the screens it can open. A default State() holds no children, a hidden dialog with empty
 * text, and the flag off.
 */
package app.family.register

import app.immunization.ImmunizationStep
import app.immunization.SyncState

interface ChildRegisterContract {
    sealed interface Action2 : ChildRegisterContract {
        data class UpdateChildren(val children: List<State.Child>) : Action2
        data class UpdateDialogVisible(val visible: Boolean, val title: String, val message: String) : Action2
        data class UpdateRelationUnidentifiedVisible(val visible: Boolean) : Action2
    }

    sealed interface Navigation : ChildRegisterContract {
        data object NaviToBack : Navigation
        data object NaviToMyPage : Navigation
        /**
         * Opening infant registration requires both an immunization step and a sync state.
         */
        data class NaviToRegisterInfant(val type: ImmunizationStep, val flow : SyncState) : Navigation
    }

    data class State (
        val children : List<Child> = emptyList(),
        val showDialog : Dialog = Dialog(),
        val showRelationUnidentified : Boolean = false
    ) {
        data class Child (
            val name : String,
            val socialSecurityNumber : String,
            val status : String,
        ) {
            /**
             * Each constant pairs a status with a Korean display label in krStatus, while
             * Child.status itself stays a plain String.
             */
            enum class ChildStatus(val krStatus : String) {
                PENDING("승인 대기 중"),
                ACCEPTED("승인 완료"),
                REJECTED("승인 거절"),
                UNIDENTIFIED("관계 미확인")
            }
        }

        data class Dialog(
            val visible : Boolean = false,
            val title : String = "",
            val message : String = ""
        )
    }
}
