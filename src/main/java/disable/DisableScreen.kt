/*
 * Lays out a full-screen white column with 20 dp padding: the title and message near the top, then
 * a weighted spacer that pushes the button row to the bottom. The two buttons share the row's
 * width evenly with 8 dp between them; the gray one calls onClose and the accent one calls
 * onNavigate. All texts come from string resources, and styles from DdsTheme's typography and
 * AppColors.
 */
package disable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSGrayButton
import com.valdevio.dallalia.R
import design.theme.AppColors
import design.theme.DdsTheme

/**
 * The screen that tells the member their membership can't be cancelled now: a title, a message,
 * a close button (onClose) and a button to the membership screen (onNavigate).
 */
@Composable
fun DisableScreen(
    onClose: () -> Unit,
    onNavigate: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(20.dp),
    ) {
        // Leaves 40 dp above the title before any text.
        Spacer(modifier = Modifier.height(40.dp))
        Text(
            text = stringResource(R.string.membership_unsubscribe_disable_title),
            style = DdsTheme.typography.title1,
            color = AppColors.Gray900,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.membership_unsubscribe_disable_message),
            style = DdsTheme.typography.body1,
            color = AppColors.Caption,
        )
        // The weight takes all the height left over, so the buttons stay at the bottom however
        // long the message is.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both buttons have weight 1f, so each gets half the row's width after the 8 dp gap.
            DDSGrayButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.membership_unsubscribe_disable_close),
                size = CheckBoxPadding.LargePadding(),
                onClick = onClose,
            )
            DDSButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.membership_unsubscribe_disable_navigate),
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Accent,
                onClick = onNavigate,
            )
        }
    }
}
