/*
 * Shows a penalty notice as a modal dialog. ReceptionPenaltyDialog opens a platform dialog that
 * closes through onDismissRequest on back press or an outside tap, and themes DialogContents with
 * DdsTheme. DialogContents chooses headline and detail text from isRestricted and lays out a
 * title, a bordered summary box, a description and a text confirm button. Tapping confirm only
 * calls onClickSubmitText, so the caller must stop composing the dialog to hide it.
 */
package reception4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.extension.withViewIdSemantics
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import design.theme.DdsTheme
import app.designsystem.theme.SecondaryTextColor

@Composable
fun ReceptionPenaltyDialog(
    title: String,
    penaltyCountText: String,
    penaltyReason: String,
    limitDate: String,
    isRestricted: Boolean,
    description: String,
    onDismissRequest: () -> Unit,
    onClickSubmitText: () -> Unit,
) {
    // Turning off usePlatformDefaultWidth removes the platform's width cap, so the
    // fillMaxWidth(0.8f) below measures against the whole window and the card spans 80% of it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        DdsTheme {
            DialogContents(
                title = title,
                penaltyCountText = penaltyCountText,
                penaltyReason = penaltyReason,
                limitDate = limitDate,
                isRestricted = isRestricted,
                description = description,
                onClickSubmitText = onClickSubmitText,
            )
        }
    }
}

@Composable
fun DialogContents(
    title: String,
    penaltyCountText: String,
    penaltyReason: String,
    limitDate: String,
    isRestricted: Boolean,
    description: String,
    onClickSubmitText: () -> Unit,
) {
    // A restricted user sees the restriction notice and its end date instead of the penalty count and reason
    val headlineText = if (isRestricted) "접수·예약 이용 제한" else penaltyCountText
    // Only one pair of inputs is ever shown: when isRestricted is true, penaltyCountText and
    // penaltyReason are ignored; when false, limitDate is ignored.
    val detailText = if (isRestricted) limitDate else penaltyReason

    Column(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            )
            .fillMaxWidth(0.8f)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .withViewIdSemantics(viewId = "페널티 안내 얼럿 타이틀")
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            style = AppTheme.typography.title,
        )

        // Modifier order matters here. The first paddings form a 24dp margin outside the border,
        // so the box is the card width minus 48dp. The final 8dp padding sits inside the border
        // around the two centred texts.
        Column(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 16.dp)
                .padding(horizontal = 24.dp)
                .border(1.dp, BorderColor)
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = headlineText,
                style = AppTheme.typography.subtitle,
            )

            Text(
                text = detailText,
                style = AppTheme.typography.body,
            )
        }

        // Uses the body style with only the colour swapped, so the description matches the detail
        // text in size but reads as secondary.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            style = AppTheme.typography.body.copy(color = SecondaryTextColor),
        )

        // The padding before clickable stays outside the tap area. The padding after it widens the
        // touch target by 18dp on each side and 8dp above and below the label.
        Text(
            text = "확인",
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 32.dp, end = 8.dp, bottom = 8.dp)
                .withViewIdSemantics(viewId = "페널티 안내 확인 버튼")
                .clickable { onClickSubmitText() }
                .padding(horizontal = 18.dp, vertical = 8.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}
