/*
 * Lays out the body of a checkup item in real-time status as one column: a state message, a
 * reservation-date guide when the detail carries one, an optional checkup questionnaire button and
 * a cancel button. The constructor stores only values and callbacks, and `render` reads them on
 * each recomposition. Whether the questionnaire button exists depends solely on
 * `isExistSolriViaQuestionnaire`. Its click does not forward a caller event; it builds a fixed
 * event itself.
 */
package app.recorddetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.SelectionState
import app.reception.detail.ReceptionDetail.Detail.ReceptionDetailGuide

/**
 * 검진 실시간 상태 아이템 컨텐트
 */
class SolriViaRealTimeStatusItemContent(
    private val title: String,
    private val message: String,
    private val detail: ReceptionDetailGuide,
    private val isExistSolriViaQuestionnaire: Boolean,
    private val onQuestionnaireClick: (ScreenEvent) -> Unit,
    private val cancelButtonText: String,
    private val cancelButtonDescription: String,
    private val onCancelClick: (ScreenEvent) -> Unit
) {
    @Composable
    fun render() {
        Column(
            modifier = Modifier.padding(start = 8.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the state text and message are passed, with no description or alert.
            StateMessage(
                stateText = title,
                title = message
            )

            // Only `ReservationDate` produces a guide here. A `SimpleDescription` detail is
            // ignored, unlike in the other real-time items. `isDesired` is forwarded from the
            // detail instead of relying on the default.
            if (detail is ReceptionDetailGuide.ReservationDate) {
                ReservationDateGuide(
                    dateTimeText = detail.dateTimeText,
                    isDesired = detail.isDesired
                )
            }

            // The questionnaire button appears only when a checkup questionnaire exists. Its click
            // always sends SolriViaExaminationButton.
            if (isExistSolriViaQuestionnaire) {
                // The button always has a fixed label, the `SELECTED` state, large padding and
                // full width, with an 8dp gap above it.
                DDSLineButton(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    text = "검진 문진표 작성",
                    state = app.designsystem.compose.SelectionState.SELECTED,
                    size = CheckBoxPadding.LargePadding(),
                    onClick = {
                        onQuestionnaireClick(ScreenEvent.ButtonEvent.SolriViaExaminationButton)
                    }
                )
            }

            // If the questionnaire button is absent, this 8dp top padding sits directly below the
            // state message or date guide.
            CancelButton(
                modifier = Modifier.padding(top = 8.dp),
                comment = cancelButtonText,
                button = cancelButtonDescription,
                onCancelClick = onCancelClick
            )
        }
    }
}
