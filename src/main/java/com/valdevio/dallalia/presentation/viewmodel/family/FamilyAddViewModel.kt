/*
 * Posts a list of family members through the use case and exposes the outcome as a UiState flow.
 * The state starts as Empty, becomes Loading when a request begins, and then takes each state the
 * use case emits.
 */
package com.valdevio.dallalia.presentation.viewmodel.family

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FamilyAddViewModel(
    private val postFamilyMemberListUseCase: PostFamilyMemberListUseCase,
) : BaseViewModel() {

    private val mutableUiState =
        MutableStateFlow<UiState<NonPagingResultEntity<FamilyMemberEntity.Response>>>(UiState.Empty)
    val uiState: StateFlow<UiState<NonPagingResultEntity<FamilyMemberEntity.Response>>> = mutableUiState

    fun requestPostFamilyMemberList(familyMemberList: List<FamilyMemberEntity.Request.Body>) {
        viewModelScope.launch {
            mutableUiState.value = UiState.Loading
            // Each emitted state replaces the current one. The cast is unchecked, so at runtime it
            // only confirms the value is a UiState and does not check the payload type.
            postFamilyMemberListUseCase(familyMemberList).collect { uiState ->
                @Suppress("UNCHECKED_CAST")
                mutableUiState.value = uiState as UiState<NonPagingResultEntity<FamilyMemberEntity.Response>>
            }
        }
    }
}
