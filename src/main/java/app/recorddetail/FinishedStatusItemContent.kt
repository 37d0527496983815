/*
 * Lays out the body of a finished-status item as one vertical Compose column: a state message, an
 * optional guide, then the document buttons. The constructor only stores texts, flags and
 * callbacks. `render` must be called from a composable scope, reads those values on each
 * recomposition and keeps no state of its own. Clicks are not handled here; both callbacks and
 * both existence flags are handed straight to `DocumentButtons`.
 */
package app.recorddetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reception.detail.ReceptionDetail.Detail.ReceptionDetailGuide

/**
 * 완료 상태 아이템 컨텐트
 */
class FinishedStatusItemContent(
    private val title: String,
    private val message: String,
    private val description: String,
    private val detail: ReceptionDetailGuide,
    private val isExistDocument: Boolean,
    private val isExistSolriViaQuestionnaire: Boolean,
    private val onDocumentClick: (ScreenEvent) -> Unit,
    private val onQuestionnaireClick: (ScreenEvent) -> Unit
) {
    @Composable
    fun render() {
        Column(
            modifier = Modifier.padding(start = 8.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The constructor's `title` fills `stateText`, `message` fills `title`, and
            // `description` is passed as is, so swapping constructor arguments moves text between
            // `StateMessage` slots.
            StateMessage(
                stateText = title,
                title = message,
                description = description
            )

            // Only `SimpleDescription` adds a guide row; any other `ReceptionDetailGuide` subtype
            // leaves nothing between the message and the buttons.
            if (detail is ReceptionDetailGuide.SimpleDescription) {
                SimpleDescriptionGuide(
                    description = detail.description
                )
            }

            DocumentButtons(
                isExistDocument = isExistDocument,
                isExistSolriViaQuestionnaire = isExistSolriViaQuestionnaire,
                onDocumentClick = onDocumentClick,
                onQuestionnaireClick = onQuestionnaireClick
            )
        }
    }
}
