/*
 * Applies one UpdateAction to a ReceptionState and returns only the updated
 * ReceptionInformationState, which the caller must put back into the full state. Every branch
 * copies the information state with a single field or nested sub-state replaced. The input is
 * never mutated, and unrelated fields keep their previous values. The telvoLin and symptom
 * branches also rebuild their lists, so that selection flags and memo visibility follow the key
 * carried by the action.
 */
package app.reception

import app.reception.Action2.UpdateAction
import reception4.ReceptionState

class StateReducer {
    /**
     * The result is the information sub-state, not a whole ReceptionState. The ReceptionState
     * argument is read only through its informationState.
     */
    fun reduce(
        state: ReceptionState,
        mutation: UpdateAction,
    ): ReceptionInformationState {
        // This when is used as an expression with no else branch, so it must cover every
        // UpdateAction subtype. A new subtype will not compile until a branch is added here.
        return when (mutation) {
            is UpdateAction.UpdateReceptionUsers -> {
                state.informationState.copy(
                    receptionUserName = mutation.receptionUserName
                )
            }

            // 진료과
            is UpdateAction.UpdateTelvoLinTitle -> {
                val telvoLinState = state.informationState.telvoLinState
                state.informationState.copy(
                    telvoLinState = telvoLinState.copy(
                        title = mutation.title
                    )
                )
            }

            is UpdateAction.UpdateTelvoLinExpanded -> {
                state.informationState.copy(
                    telvoLinState = state.informationState.telvoLinState.copy(
                        isExpanded = mutation.isExpanded
                    )
                )
            }

            is UpdateAction.UpdateTelvoLinItemList -> {
                // The new list is used as given, so any isSelected flags the previous list held
                // are dropped unless the new items carry them.
                state.informationState.copy(
                    telvoLinState = state.informationState.telvoLinState.copy(
                        telvoLinList = mutation.telvoLinList
                    )
                )
            }

            is UpdateAction.UpdateTelvoLinSelectedItem -> {
                val telvoLinState = state.informationState.telvoLinState
                // This is single selection. Each item is flagged by comparing its unitKey with the
                // action's, so keys [A, B, C] with B give [false, true, false]. An unknown key
                // clears every flag, and duplicate keys would all be selected.
                val updatedList = telvoLinState.telvoLinList.map {
                    it.copy(
                        isSelected = it.unitKey == mutation.unitKey
                    )
                }
                state.informationState.copy(
                    telvoLinState = telvoLinState.copy(
                        telvoLinList = updatedList
                    )
                )
            }

            is UpdateAction.UpdateTelvoLinSectionState -> {
                state.informationState.copy(
                    telvoLinState = state.informationState.telvoLinState.copy(
                        sectionState = mutation.sectionState
                    )
                )
            }

            is UpdateAction.UpdateTelvoLinMemoVisibility -> {
                val telvoLinState = state.informationState.telvoLinState
                // Only items with the matching unitKey are rebuilt, and the others are kept as the
                // same instances. An item whose memo is null keeps a null memo, so the action has
                // no effect on it.
                val updatedList = telvoLinState.telvoLinList.map { item ->
                    if (item.unitKey == mutation.unitKey) {
                        item.copy(
                            memo = item.memo?.copy(isVisible = mutation.isVisible)
                        )
                    } else {
                        item
                    }
                }
                state.informationState.copy(
                    telvoLinState = telvoLinState.copy(
                        telvoLinList = updatedList
                    )
                )
            }

            is UpdateAction.UpdateRecentPaymentState -> {
                state.informationState.copy(
                    recentPaymentState = mutation.recentPaymentState
                )
            }

            is UpdateAction.UpdateCommentInputFieldDialogVisibility -> {
                state.informationState.copy(
                    isShowCommentInputFieldDialog = mutation.isVisible
                )
            }

            // 코멘트
            is UpdateAction.UpdateComment -> {
                state.informationState.copy(
                    comment = mutation.comment
                )
            }

            is UpdateAction.UpdatePaymentListBottomSheetVisibility -> {
                state.informationState.copy(
                    isPaymentListBottomSheetVisible = mutation.isVisible
                )
            }

            is UpdateAction.UpdateSymptomItemList -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        symptomList = mutation.symptomList
                    )
                )
            }

            is UpdateAction.UpdateSymptomSelectedItem -> {
                val symptomState = state.informationState.symptomState
                // This follows the same single-selection rule as the telvoLin list, keyed by
                // symptom id. An id not in the list leaves no symptom selected.
                val updatedList = symptomState.symptomList.map {
                    it.copy(
                        isSelected = it.id == mutation.symptomId
                    )
                }

                state.informationState.copy(
                    symptomState = symptomState.copy(
                        symptomList = updatedList
                    )
                )
            }

            is UpdateAction.UpdateSymptomExpanded -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        isExpanded = mutation.isExpanded
                    )
                )
            }

            is UpdateAction.UpdateSymptomDetailSelectedItem -> {
                val symptomState = state.informationState.symptomState
                // This toggles rather than sets. Every detail whose title matches flips its
                // isSelected, in all symptoms and not only the selected one. Sending the same
                // title twice therefore restores the earlier flags, and several details can be
                // selected at once. Symptoms with a null detail list keep null.
                val updatedList = symptomState.symptomList.map { symptom ->
                    val updatedDetailList =
                        symptom.symptomDetailList?.map { detail ->
                            if (detail.title == mutation.symptomDetailTitle) {
                                detail.copy(
                                    isSelected = !detail.isSelected
                                )
                            } else {
                                detail
                            }
                        }
                    symptom.copy(
                        symptomDetailList = updatedDetailList
                    )
                }

                state.informationState.copy(
                    symptomState = symptomState.copy(
                        symptomList = updatedList
                    )
                )
            }

            is UpdateAction.UpdateSymptomSectionState -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        sectionState = mutation.sectionState
                    )
                )
            }

            is UpdateAction.UpdateSymptomServiceTypes -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        serviceTypes = mutation.serviceTypes
                    )
                )
            }

            is UpdateAction.UpdateSymptomTitle -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        title = mutation.title
                    )
                )
            }

            is UpdateAction.UpdateSymptomVisibility -> {
                state.informationState.copy(
                    symptomState = state.informationState.symptomState.copy(
                        isVisible = mutation.isVisible
                    )
                )
            }
        }
    }
}
