/*
 * Turns a report action into a cold stream of UI events. Cancel and Back give a single Started
 * event. A report click picks the feed or comment use case by report type, wraps its stream in
 * loading events, and maps success to Succeeded and errors to a snack bar message.
 */
package app.community.report

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.community.PostReportCommentUseCase
import com.valdevio.dallalia.domain.usecase.community.PostReportFeedUseCase
import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ReportActionHandler(
    private val postReportCommentUseCase: PostReportCommentUseCase,
    private val postReportFeedUseCase: PostReportFeedUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    /**
     * Each call builds a new flow, so the use case is invoked only when the returned flow is
     * collected, and again on every collection.
     */
    fun process(action: ReportAction): Flow<ReportUiEvent> = flow {
        when (action) {
            ReportAction.Cancel, ReportAction.Back -> emit(ReportUiEvent.Started)
            is ReportAction.ClickReportButton -> {
                // Both report types have a branch, so this when needs no else; any new
                // CommunityReportType must be given a use case here before it compiles.
                val flow = when (action.type) {
                    CommunityReportType.FEED -> postReportFeedUseCase(action.id)
                    CommunityReportType.COMMENT -> postReportCommentUseCase(action.id)
                }
                // ShowLoading is emitted before the use case flow starts. An exception from that flow
                // becomes HideLoading and ends the stream without being rethrown. Other UiState
                // values emit nothing.
                flow
                    .onStart { emit(ReportUiEvent.ShowLoading) }
                    .onCompletion { cause -> if (cause == null) emit(ReportUiEvent.HideLoading) }
                    .catch { emit(ReportUiEvent.HideLoading) }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> emit(ReportUiEvent.Succeeded)
                            is UiState.Error -> emit(
                                ReportUiEvent.ShowSnackBar(
                                    networkErrorParser.getMessageFor(
                                        uiState.error
                                    )
                                )
                            )

                            else -> {}
                        }
                    }
            }
        }
    }
}
