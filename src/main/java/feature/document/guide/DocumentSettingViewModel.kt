/*
 * Turns each screen action into a cold Flow of contract messages, and nothing runs until the
 * caller collects it. Entry logs an analytics event and reports public-key presence from the
 * payments use case. Submit routes through checks for login, unset family relations and public key
 * before enabling the setting. collectSettings wraps the setting use case with loading updates and
 * writes into the outer flow's collector, so its messages appear in the same stream.
 */
package feature.document.guide

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import feature.document.guide.DocumentSettingContract.SideEffect
import feature.document.guide.DocumentSettingContract.UpdateAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class DocumentSettingViewModel(
    private val setDocumentIssuanceSettingUseCase: SetDocumentSettingUseCase,
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
    private val analytics: AnalyticsManager,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider,
) {

    /**
     * Each call builds a fresh flow, so the use cases and analytics run once per collection, not
     * per call.
     */
    fun handleAction(action: ScreenAction): Flow<DocumentSettingContract> = flow {
        when (action) {
            is ScreenAction.OnEntryScreen -> {
                analytics.logEvent(
                    AnalyticsManager.AnalyticsEvent.of("\ubaa8\ubc14\uc77c \uc11c\ub958 \ubc1c\uae09 \uc124\uc815(\ucd5c\ucd08)")
                )
                // UiState values other than Success and Error emit nothing here.
                getUserPaymentsUseCase().collect { state ->
                    if (state is UiState.Success) {
                        emit(UpdateAction.UpdatePublicKey(state.data.hasPublicKey))
                    }
                    if (state is UiState.Error) {
                        emit(SideEffect.ShowSnackBar(errorParser.getMessageFor(state.error)))
                    }
                }
            }

            is ScreenAction.OnClickBackButton -> emit(SideEffect.Finish)

            is ScreenAction.OnClickSubmitButton -> {
                // Checks run in order: login, then family relations, then public key. For example,
                // a logged-in user with one member whose familyType is "" goes to the family
                // relation screen even when hasPublicKey is true.
                if (!userManager.isLoggedIn()) {
                    emit(SideEffect.NavigateToCertification)
                } else {
                    // family members whose relation has not been set yet
                    val noRelationList = userManager.getUserInfo()?.familyMembers
                        ?.filter { it.familyType.isNullOrEmpty() }
                        ?: emptyList()
                    // A null user info or null member list yields an empty list, which counts as
                    // no pending relations.
                    if (noRelationList.isNotEmpty()) {
                        emit(SideEffect.NavigateToFamilyRelation)
                    } else if (action.hasPublicKey) {
                        collectSettings(this)
                    } else {
                        emit(SideEffect.NavigateToRegisterPassword)
                    }
                }
            }

            is ScreenAction.OnSuccessCertification -> {
                // Certification leads straight to password registration without rechecking family
                // relations or the public key.
                emit(SideEffect.NavigateToRegisterPassword)
            }

            is ScreenAction.OnSuccessRegisterPassword -> collectSettings(this)

            is ScreenAction.OnSuccessFamilyRelation -> {
                // Repeats the final step of the submit branch once relations are set.
                if (action.hasPublicKey) {
                    collectSettings(this)
                } else {
                    emit(SideEffect.NavigateToRegisterPassword)
                }
            }

            is ScreenAction.OnClickRegisterDoneSubmitButton -> {
                // Navigation is emitted before Finish, so the collector receives it first.
                emit(SideEffect.NavigateToDocumentPapers)
                emit(SideEffect.Finish)
            }
        }
    }

    /**
     * Receives the outer flow builder's collector, so it must be called from inside that builder.
     */
    private suspend fun collectSettings(collector: FlowCollector<DocumentSettingContract>) {
        setDocumentIssuanceSettingUseCase(true)
            .onStart { collector.emit(UpdateAction.UpdateLoadingVisible(true)) }
            .catch { collector.emit(UpdateAction.UpdateLoadingVisible(false)) }
            .collect { state ->
                if (state is UiState.Success) {
                    // The loader is hidden before the result or error message is sent.
                    collector.emit(UpdateAction.UpdateLoadingVisible(false))
                    collector.emit(UpdateAction.UpdatePasswordRegister(true))
                }
                if (state is UiState.Error) {
                    collector.emit(UpdateAction.UpdateLoadingVisible(false))
                    collector.emit(SideEffect.ShowSnackBar(errorParser.getMessageFor(state.error)))
                }
            }
    }
}
