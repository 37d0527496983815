package app.recorddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import design.theme.AppColors
import design.theme.AppTheme

// The parts that the record detail's status contents (Finished/Receipt/Reservation/SolriVia
// *StatusItemContent) lay out: the state message, the guides under it, and their buttons. Each
// button hands its ScreenEvent to the content's callback.

/** The state (stateText), its message line (title) and an optional description; an alert message is tappable. */
@Composable
internal fun StateMessage(
    stateText: String,
    title: String,
    description: String = "",
    isAlert: Boolean = false,
    onClick: (ScreenEvent) -> Unit = {},
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stateText, style = AppTheme.typography.title.copy(color = AppColors.primary))
        if (title.isNotBlank()) {
            Text(
                title,
                modifier = if (isAlert) {
                    Modifier.singleClickable { onClick(ScreenEvent.ButtonEvent.PreWaitingsButton) }
                } else {
                    Modifier
                },
                style = AppTheme.typography.body.copy(color = if (isAlert) AppColors.error else AppColors.black),
            )
        }
        if (description.isNotBlank()) {
            Text(description, style = AppTheme.typography.caption.copy(color = AppColors.subText))
        }
    }
}

@Composable
private fun GuideBox(content: @Composable () -> Unit) {
    Column(
        Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(AppColors.background, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) { content() }
}

@Composable
internal fun SimpleDescriptionGuide(description: String) {
    GuideBox { Text(description, style = AppTheme.typography.body) }
}

/** The auto-cancel guide; the time it cancels at is told to the one who made the reception (isOwner). */
@Composable
internal fun AutoCancelDetailGuide(
    isOwner: Boolean,
    cancelTriggerTimeText: String,
    message: String,
    description: String,
    isHospitalPolicy: Boolean,
) {
    GuideBox {
        Text(message, style = AppTheme.typography.subtitle)
        if (isOwner && cancelTriggerTimeText.isNotBlank()) {
            Text(cancelTriggerTimeText, style = AppTheme.typography.body.copy(color = AppColors.error))
        }
        Text(description, style = AppTheme.typography.caption.copy(color = AppColors.subText))
        if (isHospitalPolicy) {
            Text("병원 정책", style = AppTheme.typography.caption.copy(color = AppColors.subText))
        }
    }
}

/** The reservation's date and time; a date the hospital has not confirmed yet is the desired one. */
@Composable
internal fun ReservationDateGuide(dateTimeText: String, isDesired: Boolean = false) {
    GuideBox {
        Row {
            Text(if (isDesired) "희망 예약일시" else "예약일시", Modifier.padding(end = 12.dp), style = AppTheme.typography.body)
            Text(dateTimeText, style = AppTheme.typography.body)
        }
    }
}

@Composable
private fun LineButton(text: String, event: ScreenEvent, onClick: (ScreenEvent) -> Unit) {
    DDSLineButton(
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        text = text,
        selected = true,
        size = CheckBoxPadding.LargePadding(),
        onClick = { onClick(event) },
    )
}

/**
 * The infant-examination button (title, onClick) and the questionnaire button (text, onSecondaryClick);
 * each shows only with its text.
 */
@Composable
internal fun QuestionnaireButton(
    title: String,
    text: String,
    onClick: (ScreenEvent) -> Unit,
    onSecondaryClick: (ScreenEvent) -> Unit,
) {
    if (title.isNotBlank()) LineButton(title, ScreenEvent.ButtonEvent.InfantExaminationButton, onClick)
    if (text.isNotBlank()) LineButton(text, ScreenEvent.ButtonEvent.QuestionnaireButton, onSecondaryClick)
}

/** The cancel (or call) button, labelled with comment, and its description (button) beneath; none without a label. */
@Composable
internal fun CancelButton(
    modifier: Modifier = Modifier,
    comment: String,
    button: String,
    onCancelClick: (ScreenEvent) -> Unit,
) {
    if (comment.isBlank()) return
    Column(modifier.fillMaxWidth()) {
        LineButton(comment, ScreenEvent.ButtonEvent.CancelButton, onCancelClick)
        if (button.isNotBlank()) {
            Text(button, Modifier.padding(top = 4.dp), style = AppTheme.typography.caption.copy(color = AppColors.subText))
        }
    }
}

/** A finished record's documents and check-up questionnaire buttons, each when it exists. */
@Composable
internal fun DocumentButtons(
    isExistDocument: Boolean,
    isExistSolriViaQuestionnaire: Boolean,
    onDocumentClick: (ScreenEvent) -> Unit,
    onQuestionnaireClick: (ScreenEvent) -> Unit,
) {
    if (isExistDocument) LineButton("진료서류 보기", ScreenEvent.ButtonEvent.DocumentListButton, onDocumentClick)
    if (isExistSolriViaQuestionnaire) {
        LineButton("검진 문진표 작성", ScreenEvent.ButtonEvent.SolriViaExaminationButton, onQuestionnaireClick)
    }
}
