/*
 * Checks a family member list, then either emits a one-shot event or posts the list and
 * republishes its states. If no member is aged 0 to 18 or 65 and over, events gets Unit and
 * uiState is untouched. Otherwise uiState goes Loading, then takes each collected state after
 * getUserUseCase.get() is called.
 */
package app.familymember

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FamilyMemberViewModel(
        private val postFamilyMemberListUseCase: PostFamilyMemberListUseCase,
        private val getUserUseCase: GetUserUseCase,
) : MessageViewModel() {

    private val _uiState = MutableStateFlow<UiState<*>>(UiState.Empty)
    val uiState: StateFlow<UiState<*>>
        get() = _uiState

    /**
     * With no replay, Unit reaches only collectors active when it is emitted.
     */
    private val _events = MutableSharedFlow<Unit>()
    val events = _events.asSharedFlow()

    fun loadFamilyMembers(familyMemberList: List<FamilyMemberEntity.Request.Body>) {
        viewModelScope.launch {
            if (!hasChildOrSeniorMember(familyMemberList)) {
                _events.emit(Unit)
            } else {
                _uiState.value = UiState.Loading
                // Each emitted state replaces the previous one, so Loading stays until the first
                // emission.
                postFamilyMemberListUseCase(familyMemberList).collect { state ->
                    getUserUseCase.get()
                    _uiState.value = state
                }
            }
        }
    }

    // True if any member is under 19 or at least 65 years old
    private fun hasChildOrSeniorMember(list: List<FamilyMemberEntity.Request.Body>): Boolean {
        return list.any { member ->
            val realAge = BirthDate(member.birthDate).getRealAge(null)
            // Age 18 or 65 matches, ages 19 to 64 do not, and a negative age matches neither
            // range.
            realAge in 0..18 || BirthDate(member.birthDate).getRealAge(null) >= 65
        }
    }
}
