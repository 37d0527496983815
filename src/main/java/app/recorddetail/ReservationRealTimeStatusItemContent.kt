/*
 * Lays out the body of a reservation item in real-time status as one column: a state message, a
 * reservation-date or simple-description guide, a questionnaire button and a cancel button. All
 * content comes from constructor values that `render` reads on each recomposition, with no state
 * kept here. Both questionnaire callbacks and the cancel callback are passed straight through to
 * the child composables.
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
 * 예약 실시간 상태 아이템 컨텐츠
 */
class ReservationRealTimeStatusItemContent(
    private val title: String,
    private val message: String,
    private val detail: ReceptionDetailGuide,
    private val questionnaireTitle: String,
    private val questionnaireText: String,
    private val onQuestionnaireClick: (ScreenEvent) -> Unit,
    private val onSecondaryClick: (ScreenEvent) -> Unit,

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
            // Only the state text and message are passed, so `StateMessage` gets no description or
            // alert handling here.
            StateMessage(
                stateText = title,
                title = message
            )

            // `ReservationDate` is checked first and `SimpleDescription` second; other subtypes
            // add no guide. `isDesired` is not forwarded, so `ReservationDateGuide` uses its
            // default for it.
            if (detail is ReceptionDetailGuide.ReservationDate) {
                ReservationDateGuide(
                    dateTimeText = detail.dateTimeText
                )
            } else if (detail is ReceptionDetailGuide.SimpleDescription) {
                SimpleDescriptionGuide(
                    description = detail.description
                )
            }

            // Unlike the reception item, both the main and secondary clicks reach caller-supplied
            // callbacks, and the title comes from the constructor.
            QuestionnaireButton(
                title = questionnaireTitle,
                text = questionnaireText,
                onClick = onQuestionnaireClick,
                onSecondaryClick = onSecondaryClick
            )

            // This uses the same cancel button layout as the other real-time items: 8dp top gap,
            // with `cancelButtonText` as `comment` and `cancelButtonDescription` as `button`.
            CancelButton(
                modifier = Modifier.padding(top = 8.dp),
                comment = cancelButtonText,
                button = cancelButtonDescription,
                onCancelClick = onCancelClick
            )
        }
    }
}
