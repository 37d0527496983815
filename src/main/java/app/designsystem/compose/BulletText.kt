/*
 * Draws a prefix string, a bullet by default, beside body text so that the prefix's bottom edge
 * sits on the bottom of the body's first line. The body Text reports its laid-out size, and that
 * size becomes a per-line height held in remembered state. The prefix's layout modifier reads that
 * state to offset itself, so each body layout is followed by a prefix relayout.
 */
package app.designsystem.compose

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 *
 * 不规则 bullet 微调文本
 *
 *
 */
@Composable
internal fun BulletText(
    modifier: Modifier = Modifier,
    prefix: String = "• ",
    text: String,
    style: TextStyle
) {

    // Average line height in pixels. Until the body is first laid out it is 0, so the prefix is
    // placed with its bottom on the row's top edge.
    var indicatorHeight by remember { mutableStateOf(0) }

    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top
    ) {

        // prefix 的底边对齐到正文首行的底边
        Text(
            prefix,
            modifier = Modifier.layout { measurable, constraints ->
                // 先测量，拿到前缀的真实尺寸
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    // Example: a body 61 px tall over 3 lines gives 20 by integer division, so an
                    // 18 px prefix is placed at y = 2 and its bottom lands at 20.
                    placeable.place(0, indicatorHeight - placeable.height)
                }
            },
            style = style
        )
        // Total height divided by line count is an average, so when lines differ in height the
        // prefix lines up with that average rather than the exact first-line bottom.
        Text(
            text,
            modifier = Modifier,
            onTextLayout = { layoutResult ->
                // 单行高度 = 文本总高度 / 行数
                indicatorHeight = layoutResult.size.height / layoutResult.lineCount
            },
            style = style
        )
    }

}

/**
 * Same layout as the String overload, but for AnnotatedString text whose spans may change the
 * height of individual lines.
 */
@Composable
internal fun BulletText(
    modifier: Modifier = Modifier,
    prefix: String = "• ",
    text: AnnotatedString,
    style: TextStyle
) {

    var indicatorHeight by remember { mutableStateOf(0) }

    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top
    ) {

        // prefix 的底边对齐到正文首行的底边
        Text(
            prefix,
            modifier = Modifier.layout { measurable, constraints ->
                // 先测量，拿到前缀的真实尺寸
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, indicatorHeight - placeable.height)
                }
            },
            style = style
        )
        Text(
            text,
            modifier = Modifier,
            onTextLayout = { layoutResult ->
                // 单行高度 = 文本总高度 / 行数
                indicatorHeight = layoutResult.size.height / layoutResult.lineCount
            },
            style = style
        )
    }

}
