/*
 * Shows a modal success dialog once mobile document auto-issuance is set up. A 64dp icon floats
 * over the top edge of a white rounded card. The card lists the documents issued for the user and
 * for children and ends with a confirm button. Dismissing the dialog window calls
 * onDismissRequest, while the button only calls onClickSubmitButton, so hiding the dialog is left
 * to the callbacks the caller supplies.
 */
package feature.document.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import app.designsystem.R
import app.designsystem.compose.BulletText
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import app.designsystem.theme.SecondaryTextColor

@Composable
fun DocumentPaperRegisterDoneDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onClickSubmitButton: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // The caller's modifier is applied only to this outer column, which fills the dialog width
        // minus 16dp on each side and stays transparent so only the icon and the drawn card show.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.Transparent),
        ) {
            // Icon sits above the card so it overlaps the card's top edge
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(16.dp))
                    .padding(16.dp)
                    .zIndex(1f),
            ) {
                // The icon column is 16dp padding plus this 64dp box, so 96dp tall, and its
                // zIndex(1f) makes it draw after the card that follows it in the same Column,
                // keeping the icon on top where they overlap.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(64.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_register_done),
                        contentDescription = null,
                    )
                }
            }
            // Shifting the card up 50dp puts its top edge 46dp below the icon column's top, so the
            // icon, which spans 16dp to 80dp, reaches 34dp into the card; offset moves placement
            // only, so the outer Column still measures the card at its unshifted position.
            Column(
                modifier = Modifier
                    .offset(y = (-50).dp)
                    .drawBehind {
                        // The rounded white rectangle is drawn before the horizontal padding is
                        // applied, so it spans the card's full width including that padding.
                        drawRoundRect(
                            color = Color.White,
                            cornerRadius = CornerRadius(16.dp.toPx())
                        )
                    }
                    .padding(horizontal = 16.dp),
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                // The 16dp spacer plus this 49dp top padding start the title 65dp below the card's
                // top edge, clear of the 34dp the icon reaches into the card.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 49.dp,
                        ),
                    text = "모바일 서류 자동발급 설정 성공!",
                    textAlign = TextAlign.Center,
                    style = AppTheme.textStyles.title
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = "이제 메디앱에서 모바일 서류를 확인하세요.",
                    textAlign = TextAlign.Center,
                    style = AppTheme.textStyles.body
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "발급 서류",
                    style = AppTheme.textStyles.body
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The issued-document list gets a 1dp border at 20% alpha and 6dp gaps between
                // bullet lines; each line joins a label prefix with a fixed comma-separated list
                // of documents.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, BorderColor.copy(alpha = 0.2f))
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    BulletText(
                        text = "본인 : " + "진료비 영수증, 진료비 세부내역서, 환자보관용 처방전",
                        style = AppTheme.textStyles.body
                            .copy(color = SecondaryTextColor)
                    )
                    BulletText(
                        text = "자녀 : " + "진료비 영수증, 진료비 세부내역서",
                        style = AppTheme.textStyles.body
                            .copy(color = SecondaryTextColor)
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // checked is fixed to true so the toggle always renders in its checked style, and
                // the bottom padding sits inside the card, leaving 16dp of white below the button.
                DDSToggleYellowButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    text = "확인",
                    checked = true,
                    padding = CheckBoxPadding.LargePadding(),
                    onClick = onClickSubmitButton,
                )
            }
        }
    }
}
