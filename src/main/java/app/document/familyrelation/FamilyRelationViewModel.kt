/*
 * Turns each screen event of a family-relation step into a stream of effects that the caller
 * applies. The family list comes from the saved navigation payload, or from the list use case when
 * the payload has none. handleAction builds a new cold flow per event. It reads only the screen
 * state passed in and the payload, and emits update effects (loading, family list, dialog) or
 * navigation effects (snackbar, result, back). Submitting sends each member's id and family type
 * to the update use case, refreshes user info when that call ends, and on success hands the list
 * back and leaves.
 */
package app.document.familyrelation

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntityItem
import com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase
import com.valdevio.dallalia.domain.usecase.user.DocumentInsuranceQueryParams
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.document.familyrelation.FamilyRelationEffect.NavigationEffect
import app.document.familyrelation.FamilyRelationEffect.UpdateEffect

class FamilyRelationViewModel(
    private val stateHandler: SavedStateHandle,
    private val getDocumentInsuranceFamilyListUseCase: GetDocumentInsuranceUserListUseCase,
    private val putFamilyRelationUseCase: PutDocumentInsuranceFamilyRelationUseCase,
    private val errorParser: ErrorMessageProvider,
    private val userManager: UserSession,
) {
    companion object {
        /**
         * Maps gender codes to the labels shown on screen; codes are matched against the enum
         * names M and F, ignoring case.
         */
        enum class Gender(val krGender: String) {
            M("남"),
            F("여"),
        }
    }
    /**
     * Read from the SavedStateHandle on every access under the key "payload"; when it is absent
     * the handlers treat the family as an empty list.
     */
    private val payload get() = stateHandler.get<DocumentFamilyRelationPayload>("payload")

    fun handleAction(action: FamilyRelationEvent, state: FamilyRelationState): Flow<FamilyRelationEffect> =
        flow {
            when (action) {
                is FamilyRelationEvent.OnEntryScreen -> {
                    val family = payload?.family ?: emptyList()
                    // The list is fetched only when the payload carries no family. onStart and
                    // onCompletion bracket the collection, so the loading indicator is hidden
                    // whether the fetch succeeds, fails or is cancelled.
                    if (family.isEmpty()) getDocumentInsuranceFamilyListUseCase(DocumentInsuranceQueryParams("NONE", null, null)).onStart {
                        emit(UpdateEffect.UpdateLoadingVisible(true))
                    }.onCompletion {
                        emit(UpdateEffect.UpdateLoadingVisible(false))
                    }.collect { uiState ->
                        if (uiState is UiState.Success) emit(
                            UpdateEffect.UpdateFamily((uiState.data as NonPagingResultEntity<FamilyMemberEntity.Response>).items.map {
                                // Each fetched member becomes a payload Family. A null id becomes
                                // an empty string. Gender "f" matches F and gets its label, while
                                // a null or unknown code such as "X" matches nothing and falls
                                // back to the M label.
                                DocumentFamilyRelationPayload.Family(
                                    id = it.id ?: "",
                                    name = it.name,
                                    gender = Gender.entries.firstOrNull { iter ->
                                        iter.name.equals(it.gender, ignoreCase = true)
                                    }?.krGender?.takeIf { name -> name.isNotEmpty() } ?: Gender.M.krGender,
                                    birthDate = it.birthDate,
                                    familyType = it.familyType
                                )
                            }.toMutableList())
                        )
                        // Any other UiState, such as an in-progress state, emits nothing here.
                        if (uiState is UiState.Error) {
                            emit(NavigationEffect.ShowSnackBar(errorParser.getMessageFor(uiState.error)))
                        }
                    } else emit(UpdateEffect.UpdateFamily(family.toMutableList()))
                }

                is FamilyRelationEvent.OnClickBackButton,
                is FamilyRelationEvent.OnClickCancelButton -> {
                    // Back and cancel behave the same: they only request navigation back, with no
                    // result sent.
                    emit(NavigationEffect.NavigateToBack)
                }

                is FamilyRelationEvent.OnClickSubmitButton -> {
                    val family = payload?.family ?: emptyList()
                    // This check runs before the selection check, so the dialog wins. It needs
                    // both a non-empty payload family and state.hasThirdPartyFamily() to be true.
                    // A list fetched on entry leaves the payload empty, so it never reaches this
                    // dialog.
                    if (family.isNotEmpty() && state.hasThirdPartyFamily()) {
                        emit(
                            UpdateEffect.UpdateFamilyRelationDialog(
                                true,
                                "모바일 서류발급은 본인, 자녀일 경우에만 발급 가능합니다."
                            )
                        )
                    } else if (action.isAllSelectedFamilyRelation) {
                        // The request body is built from the current state.family, so it carries
                        // the types chosen on screen rather than those in the payload.
                        putFamilyRelationUseCase(
                            DocumentRelationBodyEntity(
                                state.family.map {
                                    DocumentRelationBodyEntityItem(
                                        familyType = it.familyType,
                                        familyMemberId = it.id
                                    )
                                }
                            )
                        ).onStart {
                            emit(UpdateEffect.UpdateLoadingVisible(true))
                        }.onCompletion {
                            // The use case answers failures itself (UiState.Error), so user info
                            // is refreshed and loading hidden when the call ends, whatever its result.
                            userManager.refreshUserInfo()
                            emit(UpdateEffect.UpdateLoadingVisible(false))
                        }.collect { uiState ->
                            if (uiState is UiState.Success) {
                                // The result is emitted before NavigateToBack so the caller
                                // receives the chosen list before the screen is left.
                                emit(NavigationEffect.SendResult(state.family.toMutableList()))
                                emit(NavigationEffect.NavigateToBack)
                            }
                            if (uiState is UiState.Error) {
                                emit(
                                    NavigationEffect.ShowSnackBar(
                                        errorParser.getMessageFor(
                                            uiState.error
                                        )
                                    )
                                )
                            }
                        }
                    } else emit(NavigationEffect.ShowSnackBar("가족관계를 선택해주세요"))
                }

                is FamilyRelationEvent.OnClickFamilyType -> {
                    // The state list is copied so the state's own list is not modified; the copy,
                    // with one member replaced, is emitted as the new list.
                    val newListFamilies = state.family.toMutableList()
                    val targetIndex = newListFamilies.indexOfFirst {
                        it.id == action.id
                    }
                    newListFamilies[targetIndex] =
                        newListFamilies[targetIndex].copy(familyType = action.type)
                    emit(UpdateEffect.UpdateFamily(newListFamilies))
                }

                is FamilyRelationEvent.OnDismissRelationAlertDialog -> {
                    // Hides the dialog and clears its message text.
                    emit(UpdateEffect.UpdateFamilyRelationDialog(false, ""))
                }
            }
        }
}
