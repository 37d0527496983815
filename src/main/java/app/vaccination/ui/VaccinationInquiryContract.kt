/*
 * Defines the messages and state for a vaccination inquiry screen. NavigationEffect values request
 * one-shot moves between screens or a scroll to a list position, and UpdateState values each carry
 * a change to part of the screen. State holds everything the screen shows, and its companion
 * supplies one shared starting value. Both nested sealed interfaces extend the outer interface, so
 * a value of either kind can be passed wherever a VaccinationInquiryContract is expected.
 */
package app.vaccination.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.chart.ChildListDialogData
import app.chart.SimpleMessageDialog as SimpleMessageDialogData
import app.chart.ViewState
import app.immunization.ImmunizationStep
import app.immunization.VaccinationDetailPayload
import design.theme.AppColors
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity.Response.VaccinationData
import app.chart.ChildListDialogData.Child as ChildData
import resources.R

/**
 * Acts as a common supertype only; it declares no members of its own.
 */
interface VaccinationInquiryContract {

    /**
     * Being sealed, a when expression over these effects can cover every case without an else
     * branch.
     */
    sealed interface NavigationEffect: VaccinationInquiryContract {
        data object NaviToSearchResult: NavigationEffect
        data object NaviToInfantInquiry: NavigationEffect
        data object NaviToVaccinationInformation: NavigationEffect
        data class NaviToDetail(val item: VaccinationDetailPayload): NavigationEffect
        data object NaviToBack: NavigationEffect
        data class NaviToRegisterNationInfant(val type: ImmunizationStep): NavigationEffect
        data class NaviToNorlaVex(val type: ImmunizationStep): NavigationEffect
        /**
         * Nothing here bounds the index against the size of the vaccination list.
         */
        data class ScrollToIndex(val index: Int): NavigationEffect
    }

    sealed interface UpdateState: VaccinationInquiryContract {
        /**
         * Repeats the profile and vaccination fields of State but leaves out viewState, isLoading
         * and both dialogs, so one message carries the whole loaded section at once.
         */
        data class UpdateVaccinationData(
            val userName: String,
            val userGender: String,
            val userImageRes: Int,
            val userBirthDateMonth: AnnotatedString,
            val userBirthDate: String,
            val updateDateTime: String,
            val updateBtnTextColor: Color,
            val updateBtnBackgroundColor: Color,
            val currentVaccinationUiData: State.CurrentVaccinationUiData?,
            val vaccinationList: List<State.VaccinationUiData>,
            val vaccinationResponseList: List<VaccinationData>
        ): UpdateState
        /**
         * The defaults let a hide request be written as UpdateChildListDialog(false), with an
         * empty name and list.
         */
        data class UpdateChildListDialog(val visible: Boolean, val selectedChildName: String = "", val childList: List<ChildData> = emptyList()) : UpdateState
        data class UpdateErrorDialog(val visible: Boolean, val message: String) : UpdateState
        data class UpdateLoadingDialog(val visible: Boolean) : UpdateState
    }

    /**
     * All fields are read-only vals, so a change means building a new State, for example with the
     * data class copy function.
     */
    data class State(
        val viewState: ViewState,
        val isLoading: Boolean,
        val userName: String,
        val userGender: String,
        val userImageRes: Int,
        val userBirthDateMonth: AnnotatedString,
        val userBirthDate: String,
        val updateDateTime: String,
        val updateBtnTextColor: Color,
        val updateBtnBackgroundColor: Color,
        val currentVaccinationUiData: CurrentVaccinationUiData?,
        val vaccinationList: List<VaccinationUiData>,
        val showChildListDialog: ChildListDialogData,
        val showMessageDialog: SimpleMessageDialogData,
        val vaccinationResponseList: List<VaccinationData>,
    ) {

        companion object {
            /**
             * The user starts with gender "M", the default user image, no current vaccination and
             * empty lists; the button colors are read from AppColors once, when this object is
             * first built.
             */
            val INITIAL_STATE = State(
                viewState = ViewState.INITIALIZE,
                isLoading = false,
                userName = "",
                userGender = "M",
                userImageRes = R.drawable.defaultUserImage,
                userBirthDateMonth = AnnotatedString(""),
                userBirthDate = "",
                updateDateTime = "",
                updateBtnTextColor = AppColors.updateButtonTextColor(),
                updateBtnBackgroundColor = AppColors.updateButtonBackgroundColor(),
                currentVaccinationUiData = null,
                vaccinationList = listOf(),
                showChildListDialog = ChildListDialogData(),
                showMessageDialog = SimpleMessageDialogData(),
                vaccinationResponseList = listOf()
            )

            /**
             * Returns the same INITIAL_STATE object on every call instead of building a new one.
             */
            fun getInitialState(): State = INITIAL_STATE
        }

        /**
         * monthString defaults to null, so it may be left out.
         */
        data class CurrentVaccinationUiData(
            val state: VaccinationStatus,
            val currentTitle: AnnotatedString,
            val monthString: String? = null
        )

        /**
         * Each status carries a fixed display title string.
         */
        enum class VaccinationStatus(val title: String) {
            COMPLETED("결과보기"), TARGET("검진예약"), EXPECTED("검진예정")
        }

        /**
         * Round and monthString are required, while most descriptive fields may be null.
         */
        data class VaccinationUiData(
            val monthString: String,
            val title: String,
            val vaccinationName: String?,
            val description: String?,
            val state: VaccinationStatus,
            val stateResourceId: Int?,
            val backgroundColor: Color,
            val completeDate: String?,
            val hospitalName: String?,
            val round: String,
            val vaccineName: String?,
            val isCompleted: Boolean
        )
    }
}
