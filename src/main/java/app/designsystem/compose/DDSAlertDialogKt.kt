/*
 * Shows a modal alert dialog with a title, an optional description, a collapsible detail panel
 * holding the message, and a confirm button. One remembered boolean, held in DDSAlertDialog,
 * drives the panel's contents and the toggle row's label and icon. Tapping the row flips that
 * boolean, and recomposition then shows or hides the message and divider. Back press and outside
 * taps are turned off, so the confirm button, which calls onDismissRequest, is the way out in this
 * code. WrappingImage is a small helper that draws a drawable resource at whatever size the
 * caller's modifier gives it.
 */
package app.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.designsystem.R
import design.theme.DDSTheme
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun DDSAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    description: String = "",
    message: String,
) {
    // Starts false, so the message is hidden when the dialog first appears. Because remember holds
    // it, it survives recomposition but starts false again whenever the dialog leaves composition
    // and is shown anew.
    var expanded by remember { mutableStateOf(false) }

    // With both dismiss flags false, Dialog does not react to back press or outside taps. The
    // onDismissRequest passed here is then reached through the confirm button at the bottom.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        DDSTheme {
            Card(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
            ) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        style = AppTheme.typography.title,
                    )

                    // The description defaults to an empty string, so this subtitle is skipped
                    // when a caller leaves it out. A string of only spaces is not empty and still
                    // renders a blank text line.
                    if (description.isNotEmpty()) {
                        Text(
                            text = description,
                            modifier =
                                Modifier
                                    .padding(
                                        top = 8.dp,
                                    ),
                            style = AppTheme.typography.subtitle,
                        )
                    }

                    // Collapsible section that reveals the detailed message
                    Column(
                        modifier =
                            Modifier
                                .padding(
                                    top = 16.dp,
                                ).fillMaxWidth()
                                .drawBehind {
                                    // The rounded background is painted behind the whole section:
                                    // the message, the divider and the toggle row. It does not
                                    // clip the children. The 8 dp radius is turned into pixels
                                    // with the draw scope's density each time it draws.
                                    drawRoundRect(
                                        color = AppColors.detailBackground(),
                                        cornerRadius =
                                            CornerRadius(8.dp.toPx(), 8.dp.toPx()),
                                    )
                                },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // When this is false, only the toggle row is composed. The section then
                        // shrinks to the row's height, with the rounded background still behind
                        // it.
                        if (expanded) {
                            Column(
                                modifier =
                                    Modifier
                                        .padding(vertical = 16.dp, horizontal = 12.dp)
                                        .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = message,
                                    modifier = Modifier.fillMaxWidth(),
                                    style =
                                        AppTheme.typography.body.copy(
                                            color = AppColors.detailText(),
                                            lineHeight = 20.sp,
                                        ),
                                )
                            }
                            // The divider separates the message from the toggle row. It only
                            // exists while the panel is expanded, so a collapsed panel has no
                            // line.
                            HorizontalDivider(
                                color = AppColors.divider(),
                            )
                        }

                        // The full row width is the tap target. Passing indication null with its
                        // own remembered interaction source removes the ripple. Each tap flips
                        // expanded, which switches the panel, the label and the icon together.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                    ) { expanded = !expanded },
                            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label and the icon below both read expanded. They always match
                            // the panel's state: the close wording and collapse icon when open,
                            // the show-details wording and expand icon when closed.
                            Text(
                                text = if (expanded) "닫기" else "자세히보기",
                                modifier = Modifier.padding(vertical = 10.dp),
                                style = AppTheme.typography.body.copy(color = AppColors.detailText()),
                            )
                            WrappingImage(
                                modifier = Modifier.size(20.dp),
                                resId = if (expanded) R.drawable.ic_collapse else R.drawable.ic_expand,
                            )
                        }
                    }
                }

                // The button sits after the Column inside the Card, so it stays below the panel
                // whether or not it is expanded. Its 24 dp side and bottom padding lines it up
                // with the column's 24 dp padding. Its click calls onDismissRequest.
                DDSButton(
                    modifier =
                        Modifier
                            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                            .fillMaxWidth(),
                    text = "확인",
                    enabled = true,
                    size = CheckBoxPadding.LargePadding(),
                    color = AppColors.primary,
                    onClick = { onDismissRequest() },
                )
            }
        }
    }
}

/**
 * Loads the drawable for resId through painterResource and passes the caller's modifier straight
 * to Image. An empty content description is set, and the caller's modifier decides the size, 20 dp
 * in the dialog above.
 */
@Composable
private fun WrappingImage(
    modifier: Modifier,
    @DrawableRes resId: Int,
) {
    Image(
        painter = painterResource(id = resId),
        contentDescription = "",
        modifier = modifier,
    )
}
