/*
 * Declares the contract for the infant update screen: the UpdateAction variants that carry new
 * values, the NaviEvent variants that request navigation or a file chooser, and the immutable
 * InfantUpdateState snapshot. Most UpdateAction variants name fields that also exist in
 * InfantUpdateState, so each action lines up with the part of the state it stands for.
 * InfantUpdateState.Default gives the starting values.
 */
package app.childinfo

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.chart.ChildListDialogData
import app.chart.SimpleMessageDialog as SimpleMessageDialogData
import app.chart.ChildListDialogData.Child as ChildInfo
import app.immunization.InfantNationalCheckUpRelationApplicationPayload.Item as ApplicationRecord
import app.chart.ViewState
import app.immunization.ImmunizationStep
import design.theme.AppColors
import resources.R

/**
 * Marker parent: both nested sealed interfaces extend it, so every action and every navigation
 * event is also an InfantUpdateContract.
 */
interface InfantUpdateContract {
    /**
     * Sealed, so a when over UpdateAction can be exhaustive without an else branch.
     */
    sealed interface UpdateAction: InfantUpdateContract {
        /**
         * Bundles every profile and list field of InfantUpdateState under the same names and
         * types. It carries no viewState, isLoading, isDocumentLoading or dialog fields, which the
         * smaller actions below cover.
         */
        data class UpdateInfantData(
            val userName: String,
            val userGender: String,
            val userImageRes: Int,
            val userBirthDateMonth: AnnotatedString,
            val userBirthDate: String,
            val birthDateWithFirstBackNumber: String?,
            val updateDateTime: String,
            val updateBtnTextColor: Color,
            val updateBtnBackgroundColor: Color,
            val currentInfantUiData: InfantUpdateState.CurrentInfantData?,
            val infantList: List<InfantUpdateState.InfantUiData>
        ): UpdateAction

        data class UpdateDocumentLoadingImage(
            val isDocumentLoading: Boolean
        ): UpdateAction

        data class UpdateLoadingDialog(
            val visible: Boolean
        ): UpdateAction

        /**
         * Unlike the other dialog actions, this one also carries the text to show, so a message is
         * given even when visible is false.
         */
        data class UpdateErrorDialog(
            val visible: Boolean,
            val message: String
        ): UpdateAction

        data class UpdateExpectedDialog(
            val visible: Boolean
        ): UpdateAction

        data class UpdateExpiredTokenDialog(
            val visible: Boolean
        ): UpdateAction

        /**
         * The defaults let a hide request be written as UpdateChildListDialog(false), with an
         * empty name and an empty list.
         */
        data class UpdateChildListDialog(
            val visible: Boolean,
            val selectedChildName: String = "",
            val childList: List<ChildInfo> = emptyList()
        ): UpdateAction
    }

    /**
     * Sealed set of one-off navigation requests, kept apart from the UpdateAction variants.
     */
    sealed interface NaviEvent: InfantUpdateContract {
        data class NaviToNorlaVex(
            val type: ImmunizationStep
        ): NaviEvent

        data class NaviToRegisterNationInfant(
            val type: ImmunizationStep
        ): NaviEvent

        /**
         * Payload-free events are data objects, so each is a single instance and compares equal to
         * itself.
         */
        data object NaviToInfantInquiry: NaviEvent

        data object NaviToBack: NaviEvent

        data object NaviToSearchResult: NaviEvent

        /**
         * Passes the application records along with the immunization step they belong to.
         */
        data class NaviToRelationApplicationRecord(
            val items: List<ApplicationRecord>,
            val type: ImmunizationStep
        ): NaviEvent

        /**
         * Carries the Uri to open in a PDF chooser.
         */
        data class OpenPDFChooserToUri(
            val uri: Uri
        ): NaviEvent
    }

    /**
     * Immutable screen snapshot, so changes are made by copying it with new values.
     */
    data class InfantUpdateState(
        val viewState: ViewState,
        val isLoading: Boolean,
        val isDocumentLoading: Boolean,
        val userName: String,
        val userGender: String,
        val userImageRes: Int,
        val userBirthDateMonth: AnnotatedString,
        val userBirthDate: String,
        val birthDateWithFirstBackNumber: String?,
        val updateDateTime: String,
        val updateBtnTextColor: Color,
        val updateBtnBackgroundColor: Color,
        val currentInfantUiData: CurrentInfantData?,
        val infantList: List<InfantUiData>,
        val showChildListDialog: ChildListDialogData,
        val showMessageDialog: SimpleMessageDialogData,
        val showExpectedDialog: SimpleMessageDialogData,
        val showExpiredTokenDialog: SimpleMessageDialogData
    ) {
        /**
         * One row of infantList. stateResourceId is nullable here but not in CurrentInfantData.
         */
        data class InfantUiData(
            val id: String,
            val type: String,
            val title: AnnotatedString,
            val description: String,
            val state: InfantStatus,
            val stateResourceId: Int?,
            val backgroundColor: Color,
            val summary: String?,
            val completeDate: String?,
            val hospitalName: String?,
            val birthDateWithFirstBackNumber: String?
        )

        /**
         * Each status carries its own display title string, so the label is fixed per constant.
         */
        enum class InfantStatus(val title: String) {
            EXPIRED("기간경과"),
            COMPLETED("완료"),
            TARGET("검진예약"),
            EXPECTED("대상")
        }

        /**
         * The currently shown infant's entry. It has no id or title, but it adds currentPeriod.
         */
        data class CurrentInfantData(
            val type: String,
            val currentPeriod: String,
            val state: InfantStatus,
            val stateResourceId: Int,
            val summary: String?,
            val completeDate: String?,
            val hospitalName: String?,
            val birthDateWithFirstBackNumber: String?
        )

        companion object {
            /**
             * Built once, when the companion is first used. The colors come from AppColors calls
             * made at that moment. birthDateWithFirstBackNumber starts as an empty string rather
             * than null, while currentInfantUiData starts as null.
             */
            val Default = InfantUpdateState(
                viewState = ViewState.INITIALIZE,
                isLoading = false,
                isDocumentLoading = false,
                userName = "",
                userGender = "M",
                userImageRes = R.drawable.infantDefault,
                userBirthDateMonth = AnnotatedString(""),
                userBirthDate = "",
                birthDateWithFirstBackNumber = "",
                updateDateTime = "",
                updateBtnTextColor = AppColors.updateBtnTextColor(),
                updateBtnBackgroundColor = AppColors.updateBtnBackgroundColor(),
                currentInfantUiData = null,
                infantList = emptyList(),
                showChildListDialog = ChildListDialogData(),
                showMessageDialog = SimpleMessageDialogData(),
                showExpectedDialog = SimpleMessageDialogData(),
                showExpiredTokenDialog = SimpleMessageDialogData()
            )
        }
    }


}
