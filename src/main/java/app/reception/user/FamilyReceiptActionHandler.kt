/*
 * Turns each family-selection action on the reception screen into a flow of ReservationMarkers
 * that the caller collects and applies in order. handleAction reads the given ReceptionState
 * snapshot without changing it, and emits state updates and side effects that depend on the
 * selected users, the visited users and a stored preference. Load and Reload both run
 * loadUserFamily. That function collects the user use case's UiState stream through
 * UserStateCollector, which sends the built user list, loading flags and error messages to the
 * same outer collector. SaveNotice writes the notice preference, and SelectUser reads it back.
 */
package app.reception.user

import app.config.ErrorMessageProvider
import app.config.StringFormatter
import app.reception.ReceptionInformationState
import app.reservation.calendar.ReceptionCalendarState
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import preference.PreferenceStore
import reception.payment.ReceptionPaymentState
import reception4.ReceptionAction as ReceptionPageAction
import reception4.ReceptionState
import reception4.ReservationMarkers
import resource.R

/**
 * Keeps no mutable fields of its own; each action works only from the passed state, the injected
 * use cases and the preference store.
 */
class FamilyReceiptActionHandler(
    private val getUserUseCase: GetUserUseCase,
    private val getQRDataUseCase: GetQRDataUseCase,
    private val birthDateManager: StringFormatter,
    private val networkErrorParser: ErrorMessageProvider,
    private val sharedPreference: PreferenceStore
) {
    /**
     * Built with flow {}, so nothing runs until the result is collected. Each new collection runs
     * the branch again, including the preference write for SaveNotice.
     */
    fun handleAction(state: ReceptionState, action: FamilyAction): Flow<ReservationMarkers> = flow {
        when (action) {
            FamilyAction.Load -> loadUserFamily(state = state)

            // Does the same load as Load, so the user list is rebuilt from the fetched response
            // and is not merged with the current list.
            FamilyAction.Reload -> loadUserFamily(state = state)

            is FamilyAction.SelectUser -> {
                // Clears the information, calendar, payment and agreement states first, so choices
                // made for the previously selected user do not carry over to the new one.
                emit(
                    ReceptionPageAction.StateUpdate.ResetState(
                        informationState = ReceptionInformationState.EMPTY,
                        calendarState = ReceptionCalendarState.EMPTY,
                        paymentState = ReceptionPaymentState.EMPTY,
                        agreementState = AgreementState.EMPTY
                    )
                )
                // Is null when the id is not in the loaded list, and the check below treats that
                // case like a family member.
                val userItem = state.userState.userList.firstOrNull { user ->
                    user.id == action.userId
                }
                // The dialog shows only when all four conditions hold: this is not a receipt flow,
                // the stored FAMILY_RECEIPT_NOTICE flag is false, the target is not the account
                // owner, and the dialog was not already shown. Example: picking a family member in
                // a non-receipt flow, with both flags false, gives true; picking the owner gives
                // false.
                val showAlerts = state.isReceiptType.not()
                        && !sharedPreference.getBoolean("FAMILY_RECEIPT_NOTICE")
                        && (userItem == null || !userItem.isUser)
                        && !state.userState.isShownNotAllowedMultipleReservationDialog
                emit(ReceptionAction.StateUpdate.NotAllowedDialogVisibilityUpdate(showAlerts))
                emit(ReceptionAction.StateUpdate.SelectedUserUpdate(userId = action.userId))
                // This comes after the selection update, so a collector that applies markers in
                // order computes progress from the new selection.
                emit(ReceptionAction.SideEffect.CalculateProgress)
            }

            FamilyAction.AddFamily -> emit(ReceptionAction.SideEffect.NavigateToAddFamily)

            // Open, Close and Dismiss only switch the target dialog flag; CloseReceptionTarget and
            // DismissReceptionTarget emit the same update.
            FamilyAction.OpenReceptionTarget -> emit(
                ReceptionAction.StateUpdate.ReceptionTargetDialogVisibilityUpdate(
                    isShow = true
                )
            )

            FamilyAction.SubscribeMembership -> emit(ReceptionAction.SideEffect.MoveToSubscribeMembership)

            FamilyAction.CloseReceptionTarget -> emit(
                ReceptionAction.StateUpdate.ReceptionTargetDialogVisibilityUpdate(
                    isShow = false
                )
            )

            FamilyAction.DismissNotAllowed -> {
                emit(ReceptionAction.StateUpdate.NotAllowedDialogVisibilityUpdate(false))
            }

            FamilyAction.DismissReceptionTarget -> {
                emit(ReceptionAction.StateUpdate.ReceptionTargetDialogVisibilityUpdate(false))
            }

            FamilyAction.Next -> {
                val selectedUsers = state.userState.selectedItems
                // A selected user still needs an SSN only if they have not been visited and their
                // decrypted SSN is blank. Example: with A selected and visited, and B selected,
                // unvisited and with an empty SSN, supportSSN true emits MoveToInputSSN([B.id]);
                // supportSSN false moves to the next page instead.
                val unSubmittedUsers = selectedUsers.filter { userItem ->
                    state.visitedUsers.contains(userItem.id).not()
                            && userItem.decryptedSSN.isBlank()
                }
                val supportSsn = state.supportSSN
                if (supportSsn && unSubmittedUsers.isNotEmpty()) {
                    emit(ReceptionAction.SideEffect.MoveToInputSSN(unSubmittedUsers.map { it.id }))
                } else if (selectedUsers.isNotEmpty()) {
                    emit(ReceptionAction.SideEffect.MoveToNextPage)
                } else {
                    // Reached only when nothing is selected.
                    emit(ReceptionAction.SideEffect.ShowSnackBar("진료 대상을 선택해 주세요."))
                }
            }

            is FamilyAction.SsnSubmitted -> {
                val ssnMap = action.ssnMap
                // Each user's familyType is replaced by the map value; users whose id is absent
                // from ssnMap keep their current family type.
                val userList = state.userState.userList.map { user ->
                    user.copy(
                        familyType = ssnMap[user.id] ?: user.familyType
                    )
                }
                // Re-initializes the user state with the edited list, and copy keeps all other
                // user-state fields as they were.
                emit(
                    ReceptionAction.StateUpdate.Initialize(
                        state.userState.copy(userList = userList)
                    )
                )
            }

            is FamilyAction.SsnChanged -> {
                // Stores the SSN map before navigating, so the next page already sees it when
                // markers are applied in order.
                emit(ReceptionAction.StateUpdate.SsnUpdate(action.ssnMap))
                emit(ReceptionAction.SideEffect.MoveToNextPage)
            }

            FamilyAction.SaveNotice -> {
                // Saves the checkbox value rather than a fixed true. An unchecked box writes
                // false, which lets SelectUser show the dialog again.
                sharedPreference.putBoolean(
                    "FAMILY_RECEIPT_NOTICE",
                    state.userState.isCheckedNotAllowedMultipleReservationDialog
                )
                emit(ReceptionAction.StateUpdate.NotAllowedDialogVisibilityUpdate(false))
            }

            is FamilyAction.CheckNotAllowed -> {
                emit(ReceptionAction.StateUpdate.NotAllowedDialogCheckedUpdate(action.isChecked))
            }
        }
    }

    /**
     * Written as an extension so that results from the nested user flow reach the same collector
     * as handleAction's other emissions. catch handles only upstream failures of the use case flow
     * and ends it without rethrowing, so a load error does not fail handleAction's flow.
     * onCompletion comes after catch and runs when the flow ends either way.
     */
    private suspend fun FlowCollector<ReservationMarkers>.loadUserFamily(state: ReceptionState) {
        // Loading updates go to the outer collector, not to the user flow's own collector
        getUserUseCase.invoke()
            .onStart {
                this@loadUserFamily.emit(ReceptionPageAction.StateUpdate.UpdateIsLoading(isLoading = true))
            }
            .catch {
                this@loadUserFamily.emit(ReceptionPageAction.StateUpdate.UpdateIsLoading(isLoading = false))
            }
            .onCompletion {
                this@loadUserFamily.emit(ReceptionPageAction.StateUpdate.UpdateIsLoading(isLoading = false))
            }
            .collect(collector = UserStateCollector(state = state, collector = this))
    }

    /**
     * Declared inner so it can use the outer class's formatter, QR use case and error provider
     * while turning each UiState into markers for the wrapped collector.
     */
    private inner class UserStateCollector(
        private val state: ReceptionState,
        private val collector: FlowCollector<ReservationMarkers>
    ) : FlowCollector<UiState<*>> {
        override suspend fun emit(value: UiState<*>) = handleState(value)

        suspend fun handleState(uiState: UiState<*>) {
            when (uiState) {
                is UiState.Success<*> -> {
                    val response = uiState.data as UserEntity.Response
                    // Only family members younger than 19 or older than 64 are listed
                    val familyList = response.familyMembers?.filterNot { family ->
                        birthDateManager.lengthOf(family.birthDate) > 18
                                && birthDateManager.lengthOf(family.birthDate) < 65
                    }
                    // The account owner is always added first with isUser true, followed by the
                    // filtered family members. A null familyMembers leaves only the owner in the
                    // list.
                    val userList = mutableListOf<ReceptionUserState.Item>()
                    // Missing owner name or birth date becomes an empty string, and the owner
                    // always gets the default placeholder.
                    userList.add(
                        ReceptionUserState.Item(
                            id = response.id,
                            name = response.name ?: "",
                            birthDate = response.birthDate ?: "",
                            profileImage = response.profileImage,
                            placeHolder = R.drawable.defaultProfile,
                            decryptedSSN = getQRDataUseCase(response.id).decryptSsn,
                            isUser = true,
                            isSelected = false,
                            familyType = response.familyType,
                            gender = response.gender
                        )
                    )

                    familyList?.let { familyEntityList ->
                        familyEntityList.forEach { entity ->
                            // Profile drawable chosen by family type and gender
                            val isSenior = entity.familyType == "SENIOR"
                            val isChild = entity.familyType == "CHILD"
                            // Any family type other than SENIOR or CHILD, or any gender other than
                            // M or F, falls back to defaultProfile. Example: CHILD with gender F
                            // gets childFemaleProfile.
                            val code = if (isChild && entity.gender == "M") {
                                R.drawable.childMaleProfile
                            } else if (isChild && entity.gender == "F") {
                                R.drawable.childFemaleProfile
                            } else if (isSenior && entity.gender == "M") {
                                R.drawable.seniorMaleProfile
                            } else if (isSenior && entity.gender == "F") {
                                R.drawable.seniorFemaleProfile
                            } else {
                                R.drawable.defaultProfile
                            }
                            // Family entries take the image from profileImage's url and set isUser
                            // false, which SelectUser checks when deciding whether to show the
                            // dialog.
                            userList.add(
                                ReceptionUserState.Item(
                                    id = entity.id,
                                    name = entity.name,
                                    birthDate = entity.birthDate,
                                    profileImage = entity.profileImage?.url,
                                    placeHolder = code,
                                    decryptedSSN = getQRDataUseCase(entity.id).decryptSsn,
                                    isUser = false,
                                    isSelected = false,
                                    familyType = entity.familyType,
                                    gender = entity.gender
                                )
                            )
                        }
                    }
                    // Replaces the whole list, so every item is unselected again after Load or
                    // Reload.
                    val updatedState = state.userState.copy(userList = userList)
                    collector.emit(ReceptionAction.StateUpdate.Initialize(updatedState))
                    // Passes the class of the updated user state, not the state object itself.
                    collector.emit(ReceptionPageAction.StateUpdate.UpdateCurrentState(updatedState::class))

                    // Progress is recalculated right after loading only in the senior flow;
                    // otherwise it waits for a SelectUser.
                    if (state.isSenior) {
                        collector.emit(ReceptionAction.SideEffect.CalculateProgress)
                    }
                }

                is UiState.Error -> {
                    // Errors become a snackbar with the provider's message. Loading and any other
                    // states fall to the else branch and emit nothing.
                    collector.emit(ReceptionAction.SideEffect.ShowSnackBar(networkErrorParser.getMessageFor(uiState.error)))
                }

                else -> Unit
            }
        }
    }
}
