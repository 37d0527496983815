/*
 * Builds a bordered, rounded card with a checkbox row and an expand/collapse icon, and shows
 * bullet-style descriptions when expanded. The caller owns both `checked` and `expanded`: the
 * component only reports changes through `onCheckedChange` and `onToggleExpanded`, so the caller
 * must feed updated values back in for the UI to change. Each description becomes an annotated
 * string whose wrapped lines are indented by the measured width of the bullet prefix.
 */
package app.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import app.compose.extension.htmlToAnnotatedString
import app.designsystem.R
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import app.designsystem.theme.SecondaryTextColor

@Composable
fun FoldableCheckbox(
    expanded: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onToggleExpanded: () -> Unit,
    label: String,
    vararg descriptions: String,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: the border is drawn at the outer edge, the clip rounds anything
    // drawn inside, and the padding comes last so content sits 16dp inside the border.
    Column(
        modifier = modifier
            .border(1.dp, BorderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1f)` lets the checkbox and its label take all the width left over, so the
            // 24dp icon keeps its size at the row's end.
            DDSCheckBox(
                modifier = Modifier.weight(1f),
                checked = checked,
                onCheckedChange = onCheckedChange,
                label = label,
                textStyle = AppTheme.typography.label
            )
            // The remembered interaction source, paired with `indication = null`, makes the icon
            // clickable without a visual press effect.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(if (expanded) R.drawable.ic_collapse else R.drawable.ic_expand),
                contentDescription = null, //TODO what should we put here?
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onToggleExpanded
                    )
            )
        }
        // The descriptions animate in and out with `expanded`; with no descriptions passed, an
        // expanded card shows only an empty column with its top padding.
        AnimatedVisibility(visible = expanded) {
            Column(
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // Each vararg entry becomes its own Text, and the 16dp bottom padding separates
                // consecutive bullets.
                descriptions.forEach {
                    Text(
                        text = it.bulletString(
                            textStyle = AppTheme.typography.body
                        ),
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        color = SecondaryTextColor,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}

// Prefixes the text with a bullet and indents wrapped lines by the bullet's measured width
@Composable
private fun String.bulletString(prefix: String = "• ", textStyle: TextStyle): AnnotatedString {
    // The prefix is measured in the same style as the body text, so the indent matches the
    // rendered bullet width. For example, 30 px at density 3 and font scale 1 gives an indent of
    // 10.sp.
    val textMeasurer = rememberTextMeasurer()
    val prefixWidth = textMeasurer.measure(prefix, textStyle).size.width
    val indent = with(LocalDensity.current) { prefixWidth.toSp() }
    return buildAnnotatedString {
        // The first line starts at 0 so the bullet sits at the edge, and later lines are indented
        // by the prefix width so wrapped text lines up under the text after the bullet.
        withStyle(
            ParagraphStyle(
                textIndent = TextIndent(
                    firstLine = 0.sp,
                    restLine = indent
                )
            )
        ) {
            // The prefix and the text are each converted by `htmlToAnnotatedString` and appended
            // inside the same paragraph style, so both share the indent.
            append(prefix.htmlToAnnotatedString())
            append(this@bulletString.htmlToAnnotatedString())
        }
    }
}
