/*
 * Events fed to ReceiptReducer.reduce to get the next ReceptionUserState. Only OnSuccessUserData,
 * UpdateUserData, SelectedUser and UpdateFamilyType change the user list. Every other event,
 * including OnChangedSsn and OnTimeoutErrorApi, is returned by reduce as the same state.
 */
package app.receipt.state

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

sealed class ReceiptEvent {

    data class OnSuccessUserData(val data: List<ListItem>) : ReceiptEvent()
    data class OnChangedSsn(val userList: List<WrappingUser>) : ReceiptEvent()
    data class UpdateUserData(val userList: List<WrappingUser>) : ReceiptEvent()
    data class SelectedUser(
        val receptionType: MedicalQuestionnaireType,
        val selectedUser: WrappingUser,
        val skipTime: Boolean,
        val didShown: Boolean
    ) : ReceiptEvent()
    /**
     * Reuses the action's nested User type, so only an id and a familyType string reach the
     * reducer.
     */
    data class UpdateFamilyType(val users: List<ReceiptUserAction.OnUpdateFamilyType.User>) : ReceiptEvent()

    data class OnTimeoutErrorApi(val message: String?) : ReceiptEvent()
    object Start : ReceiptEvent()
    object Retry : ReceiptEvent()
    object Empty : ReceiptEvent()
    object Done : ReceiptEvent()
    object Clear : ReceiptEvent()
    object Cancel : ReceiptEvent()

}
