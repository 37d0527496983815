/*
 * Defines the closed set of actions for the reception flow: state updates that carry new values
 * for the state, and side effects such as showing a snackbar message or finishing. Because the
 * classes are sealed, a when over these types can be exhaustive. SideEffect also carries the
 * ReservationMarker type, so it can be matched by that type as well.
 */
package reception4

import androidx.compose.runtime.Stable
import app.reception.ReceptionInformationState
import app.reception.user.ReceptionUserState
import app.reservation.calendar.ReceptionCalendarState
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import reception.payment.ReceptionPaymentState
import kotlin.reflect.KClass

@Stable
sealed class ReceptionAction : ReservationMarkers {
    sealed class StateUpdate : ReceptionAction() {

        /**
         * Carries the values used to start a reception; it keeps the generated toString, so every
         * field appears in the printed form.
         */
        data class InitializeReceptionBasicInfo(
            val hospitalId: String,
            val hospitalTitle: String,
            val medicalType: String,
            val serviceTypes: List<String>,
            val entryPoint: String,
            val supportSSN: Boolean,
            val visitedUsers: List<String>,
            val isSenior: Boolean,
        ) : StateUpdate()

        /**
         * This and the other hand-written toString overrides print the same form the data class
         * would generate.
         */
        data class UpdateUserDocumentSetting(val userDocumentSetting: Boolean) :
            StateUpdate() {
            override fun toString(): String {
                return "UpdateUserDocumentSetting(userDocumentSetting=$userDocumentSetting)"
            }
        }


        /**
         * Holds a class reference rather than an instance, so only the type of the current state
         * is passed, not its data.
         */
        data class UpdateCurrentState(val currentState: KClass<*>) :
            StateUpdate() {
            override fun toString(): String {
                return "UpdateCurrentState(currentState=$currentState)"
            }
        }


        data class UpdatePenaltyDialogState(val penaltyDialogState: ReceptionState.PenaltyDialogState) :
            StateUpdate() {
            override fun toString(): String {
                return "UpdatePenaltyDialogState(penaltyDialogState=$penaltyDialogState)"
            }
        }


        data class UpdateCloseConfirmDialogVisible(val visible: Boolean) :
            StateUpdate() {
            override fun toString(): String {
                return "UpdateCloseConfirmDialogVisible(visible=$visible)"
            }
        }


        /**
         * Every part defaults to null, so a caller can pass only the parts it supplies.
         */
        data class ResetState(
            val userState: ReceptionUserState? = null,
            val informationState: ReceptionInformationState? = null,
            val calendarState: ReceptionCalendarState? = null,
            val paymentState: ReceptionPaymentState? = null,
            val agreementState: AgreementState? = null,
        ) : StateUpdate() {
            override fun toString(): String {
                return "ResetState(userState=$userState, informationState=$informationState, calendarState=$calendarState, paymentState=$paymentState, agreementState=$agreementState)"
            }
        }
        
        data class UpdateIsLoading(val isLoading: Boolean) : StateUpdate() {
            override fun toString(): String {
                return "UpdateIsLoading(isLoading=$isLoading)"
            }
        }
        
        /**
         * Progress is a raw Float with no range check in this class.
         */
        data class UpdateProgress(val progress: Float) :
            StateUpdate()
    }


    /**
     * Side effects share both this class and ReservationMarker, so handlers can select them by
     * either type.
     */
    sealed class SideEffect : ReceptionAction(), ReservationMarkers.ReservationMarker {

        data class ShowSnackBar(val message: String) : SideEffect()

        /**
         * As a data object there is exactly one instance, and its toString prints just the name.
         */
        data object Finish : SideEffect()
    }

}
