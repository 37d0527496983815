/*
 * Lays out the body of a reception item in real-time status as one column: an alertable state
 * message, a guide chosen by the detail subtype, a questionnaire button and a cancel button. The
 * constructor holds only values and callbacks, and `render` reads them on each recomposition. The
 * questionnaire button's main click is routed to `ReceiptNoopCallback`, so the caller's
 * questionnaire callback is reached only through the secondary click.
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
 * 접수 실시간 상태 아이템 컨텐츠
 */
class ReceiptRealTimeStatusItemContent(
    private val title: String,
    private val message: String,
    private val isAlert: Boolean,
    private val onAlertClick: (ScreenEvent) -> Unit,
    private val detail: ReceptionDetailGuide,
    private val isOwner: Boolean,

    /** 문진표 버튼 텍스트 */
    private val questionnaireText: String,
    /** 문진표 버튼 보조 클릭 이벤트 */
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
            // Unlike the finished, reservation and checkup items, this call forwards `isAlert` and
            // `onAlertClick`, so the state message here can react to a click.
            StateMessage(
                stateText = title,
                title = message,
                isAlert = isAlert,
                onClick = onAlertClick
            )

            // `AutoCancel` is tested before `SimpleDescription`. Any other subtype adds no guide
            // row.
            if (detail is ReceptionDetailGuide.AutoCancel) {
                // `isOwner` comes from the constructor, while the other four values are read from
                // the smart-cast `AutoCancel` instance.
                AutoCancelDetailGuide(
                    isOwner = isOwner,
                    cancelTriggerTimeText = detail.cancelTriggerTimeText,
                    message = detail.message,
                    description = detail.description,
                    isHospitalPolicy = detail.isHospitalPolicy
                )
            } else if (detail is ReceptionDetailGuide.SimpleDescription) {
                SimpleDescriptionGuide(
                    description = detail.description
                )
            }

            // `title` is an empty string and the main click goes to `ReceiptNoopCallback.accept`,
            // which discards its event. The secondary click is the only path that reaches
            // `onQuestionnaireClick`.
            QuestionnaireButton(
                title = "",
                text = questionnaireText,
                onClick = ReceiptNoopCallback::accept,
                onSecondaryClick = onQuestionnaireClick
            )

            // The 8dp top padding separates the cancel button from the questionnaire button.
            // `cancelButtonText` feeds `comment` and `cancelButtonDescription` feeds `button`.
            CancelButton(
                modifier = Modifier.padding(top = 8.dp),
                comment = cancelButtonText,
                button = cancelButtonDescription,
                onCancelClick = onCancelClick
            )
        }
    }
}
