/*
 * User actions on the receipt user screen. OnClickUserItem and OnUpdateFamilyType carry the same
 * fields as the SelectedUser and UpdateFamilyType events, whose reducer branches apply them.
 */
package app.receipt.state

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

sealed class ReceiptUserAction {

    object Initialize : ReceiptUserAction()

    object Refresh : ReceiptUserAction()

    data class OnActivityResultInputSsn(
        val userList: List<WrappingUser>
    ) : ReceiptUserAction()

    /**
     * skipTime and didShown default to false and are not read by ReceiptReducer.
     */
    data class OnClickUserItem(
        val receptionType: MedicalQuestionnaireType,
        val selectedUser: WrappingUser,
        val skipTime: Boolean = false,
        val didShown: Boolean = false
    ) : ReceiptUserAction()

    data class OnUpdateFamilyType(
        val users: List<User>
    ) : ReceiptUserAction() {
        /**
         * id is matched against WrappingUser.id in the reducer, and familyType is copied onto
         * Family entries only.
         */
        data class User(val id: String, val familyType: String)
    }

    object Submit : ReceiptUserAction()
    object Dismiss : ReceiptUserAction()
    object BackPressed : ReceiptUserAction()

}
