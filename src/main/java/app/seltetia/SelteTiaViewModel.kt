/*
 * Turns each user action on a satisfaction-review screen into a stream of SatisfactionEvent
 * values, which the caller applies to its own SelteTiaCreateState. The view model never changes
 * that state itself: each handleAction call reads the snapshot it is given and emits the changes
 * to make. The view model keeps only the good and bad item lists loaded by LoadTitle, so
 * SelectSatisfactionType shows empty lists until that fetch succeeds. Submit sends the selected
 * item ids and comment, then reports success, a restricted-keyword rejection, or another error
 * through dialogs, snackbars and analytics.
 */
package app.seltetia

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsManager
import analytics.AnalyticsManager.AnalyticsEvent
import app.config.ErrorMessageProvider
import app.designsystem.compose.SelectionState
import app.seltetia.SatisfactionEvent.FetchEvent.*
import app.seltetia.SatisfactionEvent.UiEvent.*
import com.valdevio.dallalia.domain.usecase.review.GetReviewSatisfactionInfoUseCase
import com.valdevio.dallalia.domain.usecase.review.PostSelteTiaUseCase
import com.valdevio.dallalia.domain.usecase.review.RestrictedKeywordsException
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The hospital title and reception id come from the SavedStateHandle, and the other dependencies
 * are passed in.
 */
class SelteTiaViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getReviewSatisfactionInfoUseCase: GetReviewSatisfactionInfoUseCase,
    private val postSelteTiaUseCase: PostSelteTiaUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Filled only by handleState on a successful fetch. Later toggles never write back here, so
     * switching type shows these items with their selection flags as last loaded.
     */
    private var goodList = listOf<Satisfaction>()

    private var badList = listOf<Satisfaction>()

    /**
     * Read again from the SavedStateHandle on each access. It falls back to an empty string when
     * the key is absent.
     */
    private val hospitalTitle: String
        get() = savedStateHandle.get<String>(
            key = "HOSPITAL_TITLE"
        ) ?: ""

    /**
     * Read again on each access and sent with Submit. It falls back to an empty string when
     * absent.
     */
    private val receptionId: String
        get() = savedStateHandle.get<String>(
            key = "RECEPTION_ID"
        ) ?: ""

    /**
     * Returns a cold flow, so nothing runs until the caller collects it. Events are emitted in the
     * order the caller should apply them.
     */
    fun handleAction(
        state: SelteTiaCreateState,
        action: SatisfactionAction,
    ): Flow<SatisfactionEvent> = flow {
        when (action) {
            // Back and Close do not leave the screen. They only ask for confirmation, and Finish
            // comes later from ConfirmExit.
            SatisfactionAction.Back,
            SatisfactionAction.Close -> {
                emit(FetchConfirmExitDialogVisible(visible = true))
            }

            SatisfactionAction.ConfirmExit -> {
                // The dialog is hidden before Finish is emitted, so the exit confirmation is
                // cleared before the screen ends.
                emit(FetchConfirmExitDialogVisible(visible = false))
                emit(Finish)
            }

            SatisfactionAction.ConfirmExitDismiss -> {
                emit(FetchConfirmExitDialogVisible(visible = false))
            }

            is SatisfactionAction.SelectSatisfactionType -> {
                // DEFAULT maps to an empty list, which also forces the button to UNSELECTED.
                val list = when (action.type) {
                    SatisfactionType.GOOD -> goodList
                    SatisfactionType.BAD -> badList
                    SatisfactionType.DEFAULT -> emptyList()
                }
                emit(FetchSatisfactionType(satisfactionType = action.type))
                emit(FetchSatisfactionList(satisfactionList = list))
                // The type check reads state.satisfactionType from the snapshot passed in, not
                // action.type. For example, if the snapshot still holds DEFAULT, the button is
                // UNSELECTED even when the new list has selected items.
                val buttonState =
                    if (state.satisfactionType == SatisfactionType.DEFAULT || list.count { it.isSelected } <= 0) SelectionState.UNSELECTED
                    else SelectionState.SELECTED
                emit(FetchRegisterButtonState(buttonState))
            }

            is SatisfactionAction.CommentChanged -> {
                emit(FetchComment(comment = action.comment))
            }

            SatisfactionAction.LoadTitle -> {
                // A fixed second line is appended to the hospital title. An empty title leaves
                // just the newline and that line.
                emit(FetchTitle(hospitalTitle + "\n방문은 어떠셨나요?"))
                // The loading flag clears once the fetch ends. A thrown error shows no snackbar;
                // Error states arrive through handleState instead.
                getReviewSatisfactionInfoUseCase()
                    .onStart { emit(FetchLoading(isLoading = true)) }
                    .onCompletion { this@flow.emit(FetchLoading(isLoading = false)) }
                    .catch { emit(FetchLoading(isLoading = false)) }
                    .collect { handleState(it) }
            }

            is SatisfactionAction.ToggleSatisfaction -> {
                // Selecting another item is ignored once the maximum is already selected
                val isInvalidSelected = when {
                    action.satisfaction.isSelected -> false
                    // Example: with three items already selected, tapping a fourth unselected item
                    // is ignored. Tapping one of the selected three still passes, so it can be
                    // deselected.
                    state.satisfactionList.count { it.isSelected } == MAX_SATISFACTION_COUNT -> true
                    else -> false
                }
                if (isInvalidSelected) return@flow

                val list = state.satisfactionList.map {
                    // Items are matched by id, so every item sharing that id flips together.
                    if (it.id == action.satisfaction.id) it.copy(isSelected = !it.isSelected)
                    else it
                }
                emit(FetchSatisfactionList(list))
                val buttonState =
                    if (state.satisfactionType == SatisfactionType.DEFAULT || list.count { it.isSelected } <= 0) SelectionState.UNSELECTED
                    else SelectionState.SELECTED
                emit(FetchRegisterButtonState(buttonState))
            }

            SatisfactionAction.Submit -> {
                // Only the ids of selected items are sent, in list order. An empty selection sends
                // an empty list.
                postSelteTiaUseCase(
                    receptionId = receptionId,
                    satisfactionType = state.satisfactionType,
                    satisfactionItems = state.satisfactionList.filter { it.isSelected }.map { it.id },
                    comment = state.comment,
                )
                    .onStart { emit(FetchLoading(isLoading = true)) }
                    .onCompletion { this@flow.emit(FetchLoading(isLoading = false)) }
                    .catch { emit(FetchLoading(isLoading = false)) }
                    .collect {
                        // Success and failure are checked separately on the same result. A success
                        // has no exception, so only one branch runs.
                        if (it.isSuccess) {
                            analyticsManager.logEvent(
                                eventName = "review_complete_button",
                                params = mapOf("status" to "성공")
                            )
                            emit(FetchRegisterSuccessDialogVisible(visible = true))
                        }

                        it.exceptionOrNull()?.let { error ->
                            if (error is RestrictedKeywordsException) {
                                analyticsManager.logEvent(
                                    eventName = "review_complete_button",
                                    params = mapOf("status" to "실패(금지키워드)")
                                )
                                // The keywords are joined with a comma and a space, so ["a", "b"]
                                // becomes "a, b". Other dialog fields keep their values from the
                                // current snapshot.
                                emit(
                                    FetchRestrictedKeywordsDialogState(
                                        state = state.restrictedKeywordsDialogState.copy(
                                            visible = true,
                                            keywords = error.keywords.joinToString(", "),
                                        )
                                    )
                                )
                            } else {
                                analyticsManager.logEvent(
                                    eventName = "review_complete_button",
                                    params = mapOf("status" to "실패(서버오류)")
                                )
                                // Errors other than restricted keywords are turned into user text
                                // by the ErrorMessageProvider and shown as a snackbar.
                                val message = networkErrorParser.getMessageFor(error)
                                emit(ShowSnackBar(message))
                            }
                        }
                    }
            }

            // The success dialog is hidden before Finish, the same order used for ConfirmExit.
            SatisfactionAction.RegisterSuccessDismiss -> {
                emit(FetchRegisterSuccessDialogVisible(visible = false))
                emit(Finish)
            }

            SatisfactionAction.RestrictedKeywordsDismiss -> {
                // Only visibility is cleared. The keyword text stays in the dialog state until the
                // next rejection replaces it.
                emit(
                    FetchRestrictedKeywordsDialogState(
                        state = state.restrictedKeywordsDialogState.copy(visible = false)
                    )
                )
            }

            SatisfactionAction.Screen -> {
                // This is a screen event sent with sendEvent, unlike the logEvent calls used for
                // submit results.
                analyticsManager.sendEvent(event = AnalyticsEvent.create("병원리뷰_작성화면"))
            }
        }
    }

    /**
     * Success replaces both cached lists. Error emits a snackbar. Any other UiState is ignored.
     */
    private suspend fun FlowCollector<SatisfactionEvent>.handleState(uiState: UiState<ReviewSatisfactionInfoEntity.Response>) {
        if (uiState is UiState.Success) {
            goodList = (uiState.data as ReviewSatisfactionInfoEntity.Response)
                .goodSatisfactionList.toUiItems()
            badList = (uiState.data as ReviewSatisfactionInfoEntity.Response)
                .badSatisfactionList.toUiItems()
        }
        if (uiState is UiState.Error) {
            val message = networkErrorParser.getMessageFor(uiState.error)
            emit(ShowSnackBar(message = message))
        }
    }

    companion object {
        /**
         * The most items that can be selected at once. It is checked in ToggleSatisfaction with an
         * exact equality test.
         */
        private const val MAX_SATISFACTION_COUNT = 3
    }
}
