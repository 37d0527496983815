/*
 * Holds the family member edit form. Each action goes through dispatch to the injected
 * FamilyManagementEditViewModel together with the current State, and the returned flow yields
 * Reduce items, which reduce applies to the form, and Effect items, which are re-emitted on
 * events. OnEntryScreen loads the stored values, while the other reductions record user changes
 * and raise the matching isEdit flags that mark which fields were touched. The constructor is
 * internal, so only code in this module can build it, and each dispatch collects in viewModelScope
 * until the ViewModel is cleared.
 */
package app.state5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event2.EditAction
import app.family.ui.FamilyManagementEditViewModel
import family.FamilyManagementEditMutate.Effect
import family.FamilyManagementEditMutate.Reduce
import family.FamilyManagementEditMutate.State
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PositionViewModel internal constructor(
    private val mutateHandler: FamilyManagementEditViewModel,
) : ViewModel() {
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State>
        get() = mutableState.asStateFlow()
    /**
     * There is no replay and no buffer: an Effect emitted with no collector is dropped, and emit
     * waits for all current collectors.
     */
    private val mutableEvents = MutableSharedFlow<Effect>()
    val events: SharedFlow<Effect>
        get() = mutableEvents.asSharedFlow()
    
    fun dispatch(action: EditAction) {
        mutateHandler.handleAction(action, state.value)
            .onEach { result ->
                when(result) {
                    is Reduce -> {
                        reduce(result)
                    }
                    is Effect -> {
                        mutableEvents.emit(result)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
    
    private fun reduce(effect: Reduce) {
        when (effect) {
            is Reduce.OnEntryScreen -> {
                // Entry fills the form without raising any isEdit flag. isAfterSSNRegistration is
                // the negation of hasSSN, so a member with hasSSN false starts with
                // isAfterSSNRegistration true.
                mutableState.update {
                    it.copy(
                        id = effect.id,
                        type = effect.type,
                        isUser = effect.isUser,
                        name = effect.name,
                        profileUrl = effect.profileUrl,
                        isAfterSSNRegistration = !effect.hasSSN,
                        nationalInfo = effect.nationalInfo,
                        hasSSN = effect.hasSSN,
                        ssn = effect.ssn,
                        birthDate = effect.birthDate,
                        gender = effect.gender,
                        address = effect.address
                    )
                }
            }

            is Reduce.OnUpdateAddress -> {
                mutableState.update { 
                    it.copy(
                        address = effect.address,
                        position = effect.position,
                        isEditAddress = true,
                    )
                }
            }
            is Reduce.OnUpdateAfterRegisterSSN -> {
                // One isChecked value drives three fields. Checking it makes
                // isAfterSSNRegistration, hasSSN and policyAgree all true, and unchecking makes
                // all three false. In both cases any entered ssn is replaced by an empty array,
                // and both the SSN and the policy are marked as edited.
                mutableState.update { 
                    it.copy(
                        isAfterSSNRegistration = effect.isChecked,
                        hasSSN = effect.isChecked,
                        policyAgree = effect.isChecked,
                        ssn = charArrayOf(),
                        isEditSSN = true,
                        isEditPolicyAgree = true,
                    )
                }
            }
            is Reduce.OnUpdateNational -> {
                mutableState.update { 
                    it.copy(
                        nationalInfo = effect.national,
                        isEditNational = true
                    ) 
                }
            }
            is Reduce.OnUpdatePolicy -> {
                mutableState.update { 
                    it.copy(
                        policyAgree = effect.isAgree,
                        isEditPolicyAgree = true
                    )
                }
            }
            is Reduce.OnUpdatePolicyState -> {
                // Only the expanded flag changes here; no isEdit flag is raised.
                mutableState.update {
                    it.copy(
                        isPolicyExpanded = effect.isExpanded
                    )
                }
            }
            is Reduce.OnUpdateProfileUrl -> {
                mutableState.update { 
                    it.copy(
                        profileUrl = effect.url,
                        isEditProfileUrl = true,
                    )
                }
            }
            is Reduce.OnUpdateSSN -> {
                // Entering an ssn always sets hasSSN to true, whatever its earlier value.
                mutableState.update { 
                    it.copy(
                        hasSSN = true,
                        isEditSSN = true,
                        ssn = effect.ssn
                    )
                }
            }
        }
    }
}
