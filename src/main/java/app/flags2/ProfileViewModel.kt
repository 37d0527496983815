/*
 * Drives the infant and parent relation form. Each public on… method turns a UI callback into an
 * InfantParentRelationAction and passes it to dispatch. dispatch hands the action and the current
 * State to mutateHandler, which returns a flow of mutations. Reduce mutations are folded into
 * state by reduce, and Effect mutations are emitted on events for one-off handling. state is
 * private and is changed only inside dispatch, so every field update goes through the same
 * copy-based path. Callers render from uiState and collect eventFlow for effects.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.childcare.sync.ProfileMutateHandler
import app.family.register.InfantParentMutate.Effect
import app.family.register.InfantParentMutate.Reduce
import app.family.register.InfantParentMutate.State
import app.fentanix.KidItem
import app.relation.action.InfantParentRelationAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ProfileViewModel(
    private val mutateHandler: ProfileMutateHandler
) : ViewModel() {
    /**
     * Starts from a default State; uiState exposes it read-only.
     */
    private val state = MutableStateFlow(State())
    val uiState = state.asStateFlow()
    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * effect. An effect emitted while nobody collects eventFlow is dropped rather than kept for
     * later.
     */
    private val events = MutableSharedFlow<Effect>()
    val eventFlow = events.asSharedFlow()

    /**
     * These one-line handlers only map a UI callback to an action; none of them reads or writes
     * state directly.
     */
    fun onDismissSolledorExpiredDialog() = dispatch(InfantParentRelationAction.OnClickExpiredTokenDialogSubmitButton)
    fun onDismissDdocdocKidsBottomSheet() = dispatch(InfantParentRelationAction.OnDismissDdocdocKidsBottomSheet)
    fun onDismissDialog() = dispatch(InfantParentRelationAction.OnDismissDialog)
    fun onDismissNotice() = dispatch(InfantParentRelationAction.OnDismissNotice)
    fun onDismissRelationSuccessDialog() = dispatch(InfantParentRelationAction.OnClickRelationSuccessSubmitButton)
    fun onDismissScreen() = dispatch(InfantParentRelationAction.OnDismissScreen)
    fun onEntryScreen() = dispatch(InfantParentRelationAction.OnEntryScreen)
    fun onSendBackNumber(numbers: CharArray) = dispatch(InfantParentRelationAction.UpdateBackNumbers(numbers))

    /**
     * A pure function from the current State and one Reduce to the next State. Each branch copies
     * the state and replaces only the fields carried by the mutation. Every other field is left as
     * it was, including the other fields of nested dialog objects.
     */
    private fun reduce(
        state: State,
        mutation: Reduce
    ): State {
        return when (mutation) {
            is Reduce.UpdateName -> {
                state.copy(
                    name = mutation.name
                )
            }

            is Reduce.UpdateBirthDate -> {
                state.copy(
                    birthDate = mutation.birthDate
                )
            }

            is Reduce.UpdateVisibleBackNumberPad -> {
                state.copy(
                    showBackNumberPad = mutation.visible
                )
            }

            is Reduce.UpdateSocialNumbers -> {
                state.copy(
                    socialNumber = mutation.numbers
                )
            }

            is Reduce.UpdateDdocdocKids -> {
                // The same kids value is written to both the bottom sheet's kids and the top-level
                // kids, so the two are equal after this mutation; the sheet's visibility is
                // untouched.
                state.copy(
                    kidsDialog = state.kidsDialog.copy(
                        kids = mutation.kids
                    ),
                    kids = mutation.kids,
                )
            }

            is Reduce.OnClearSocialNumber -> {
                // Builds seven characters that all equal defaultValue, for example '0' gives
                // "0000000". It replaces the whole socialNumber array rather than editing the old
                // one.
                state.copy(
                    socialNumber = Array(7) { mutation.defaultValue }.toCharArray()
                )
            }

            is Reduce.UpdateSolledorErrorDialog -> {
                // Like the other dialog branches below, this replaces only message and visible;
                // any other properties of the nested dialog state are carried over from the
                // previous value.
                state.copy(
                    showSolledorDialog = state.showSolledorDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateRelationSuccessDialog -> {
                state.copy(
                    relationApplicationSuccessDialog = state.relationApplicationSuccessDialog.copy(
                        title = mutation.title,
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateNotice -> {
                state.copy(
                    notice = state.notice.copy(
                        visible = mutation.visible,
                        title = mutation.title,
                        descriptions = mutation.descriptions
                    )
                )
            }

            is Reduce.UpdateKidsBottomSheetVisible -> {
                // Only visibility changes, so a list set earlier by UpdateDdocdocKids is kept
                // while the sheet is hidden and shown again.
                state.copy(
                    kidsDialog = state.kidsDialog.copy(
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateTitle -> {
                state.copy(
                    title = mutation.title
                )
            }

            is Reduce.UpdateInformation -> {
                state.copy(
                    information = mutation.information
                )
            }

            is Reduce.UpdateCtaButtonText -> {
                state.copy(
                    ctaText = mutation.text
                )
            }

            is Reduce.UpdateNotRegisterSocialSecurityDialog -> {
                state.copy(
                    notRegisterSocialSecurityDialog = state.notRegisterSocialSecurityDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateGovernmentErrorDialog -> {
                state.copy(
                    governmentErrorDialog = state.governmentErrorDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateInfantApplicationErrorDialog -> {
                state.copy(
                    infantApplicationErrorDialog = state.infantApplicationErrorDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateDialog -> {
                state.copy(
                    showDialog = state.showDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateExpiredSolledorTokenDialog -> {
                state.copy(
                    expiredSolledorTokenDialog = state.expiredSolledorTokenDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateRelationApplicationNotRegisterDialog -> {
                state.copy(
                    relationApplicationNotRegisterDialog = state.relationApplicationNotRegisterDialog.copy(
                        message = mutation.message,
                        visible = mutation.visible
                    )
                )
            }

            is Reduce.UpdateLoadingVisible -> {
                state.copy(
                    showLoading = mutation.visible
                )
            }
        }
    }

    /**
     * Input is not written into state here. It reaches state only if mutateHandler answers with a
     * Reduce such as UpdateBirthDate or UpdateName.
     */
    fun onChangedBirthDate(birthDate: String) {
        dispatch(InfantParentRelationAction.InputBirthDate(birthDate))
    }

    fun onChangedName(name: String) {
        dispatch(InfantParentRelationAction.InputName(name))
    }

    fun onClickApplicationErrorDialogSubmitButton() = dispatch(InfantParentRelationAction.OnClickApplicationErrorDialogSubmitButton)
    fun onClickBackButton() = dispatch(InfantParentRelationAction.OnClickBackButton)
    fun onClickBackNumberPad() = dispatch(InfantParentRelationAction.OnClickBackNumber)
    fun onClickDdocdocKidItems(item: KidItem) = dispatch(InfantParentRelationAction.OnClickDdocdocKidItem(item))
    fun onClickDdocdocKidsButton() = dispatch(InfantParentRelationAction.OnClickDdocdocKidsButton)
    fun onClickGovernmentErrorDialogSubmitButton() = dispatch(InfantParentRelationAction.OnClickGovernmentErrorDialogSubmitButton)
    fun onClickRelationApplicationNotRegisterSubmitButton() = dispatch(InfantParentRelationAction.OnClickRelationNotRegisterDialogSubmitButton)
    fun onClickSocialSecurityDialogSubmitButton() = dispatch(InfantParentRelationAction.OnClickSocialSecuritySubmitButton)

    fun onClickSubmitButton() {
        // Reads state.value once, so name, birthDate and socialNumber come from one snapshot. A
        // reduction that finishes after this line is not included in the submitted action.
        val value = state.value
        dispatch(
            InfantParentRelationAction.OnClickSubmitButton(
                name = value.name,
                birthDate = value.birthDate,
                backNumber = value.socialNumber
            )
        )
    }

    fun onDismissBackNumberPad() = dispatch(InfantParentRelationAction.OnDismissBackButtonPad)
    fun onDismissSolledorDialog() = dispatch(InfantParentRelationAction.OnDismissSolledorDialog)

    // Reductions are applied to the state, effects are forwarded to the event flow.
    fun dispatch(action: InfantParentRelationAction) {
        // mutateHandler receives the State as it stood when dispatch was called, and later
        // reductions put new copies into state without altering that value. Each call launches a
        // separate collection that lives until its flow completes or viewModelScope is cancelled.
        mutateHandler.mutate(action, state.value)
            .onEach { mutation ->
                when (mutation) {
                    is Reduce -> state.update { current -> reduce(current, mutation) }
                    is Effect -> events.emit(mutation)
                }
            }
            .launchIn(viewModelScope)
    }
}
