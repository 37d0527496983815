/*
 * Shows a full-screen guide with a top bar holding a close icon and a title, above a scrollable
 * guide image and a confirm button. The screen holds no state of its own: the two callbacks passed
 * in are its only outputs. The close icon calls onClickClose and the button calls onClickConfirm,
 * so the caller decides what each one does.
 */
package app.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.semantics.contentDescription
import com.valdevio.dallalia.R

/**
 * Stateless composable, so it recomposes only when the two callback references change.
 */
@Composable
fun ReceptionGuideScreen(
    onClickClose : () -> Unit,
    onClickConfirm : () -> Unit
){
    // The content lambda applies innerPadding to its outer Column, which keeps the body from being
    // drawn under the top bar.
    Scaffold(
        topBar = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clickable is applied after size(24.dp), so the tap target is only the 24dp icon
                // and not the 12dp padding around it. The empty contentDescription gives screen
                // readers no label for this icon.
                Image(
                    modifier = Modifier
                        .padding(12.dp)
                        .size(24.dp)
                        .clickable(
                            onClick = onClickClose
                        ),
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "",
                )
                Text(
                    text = "예시앱으로 대기시간 아끼는 방법",
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Inside a Column, weight(1f) gives this block the height left over after the
                // button, and heightIn caps it at 480dp. A taller image scrolls inside this block,
                // so the button stays in view.
                Column(
                    modifier = Modifier
                        .heightIn(max = 480.dp)
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // FillWidth scales the image to the screen width and keeps its aspect ratio.
                    // The height that results is what makes the parent scroll.
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = painterResource(R.drawable.img_reception_guide),
                        contentDescription = "유저가이드",
                        contentScale = ContentScale.FillWidth
                    )
                }
                // Because the paddings come before height(52.dp), the 52dp is the inner height and
                // the button takes 8 + 52 + 16 = 76dp in total. The button is passed checked =
                // true every time, so it always shows its checked look.
                DDSToggleYellowButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp)
                        .height(52.dp)
                        .contentDescription(description = "닫기 버튼"),
                    text = "다 읽었어요, 다음부터는 안볼래요",
                    checked = true,
                    padding = CheckBoxPadding.LargePadding(),
                    onClick = {
                        onClickConfirm()
                    }
                )
            }
        }
    )
}
