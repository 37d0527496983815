/*
 * Compose helpers for lists, modifiers and styled text. OnBottomReached turns a derived "last item
 * visible" check into a snapshot flow, passes it through BooleanFlowFilter so only true values
 * reach LoadMoreCollector, and that collector calls loadMore for each one. The modifier helpers
 * clear focus on taps, expose a test tag as a resource id, draw a rounded shadow behind content,
 * combine border, background and clip, and route clicks through a ClickDebouncer that is
 * remembered per composition. htmlToAnnotatedString parses HTML with HtmlCompat and copies a few
 * Android span types onto Compose styles at the same character offsets.
 */
package app.compose.extension

import android.graphics.BlurMaskFilter
import android.graphics.Typeface
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

@Composable
fun LazyListState.OnBottomReached(
    fallback: Boolean = false,
    loadMore: () -> Unit
) {
    // derivedStateOf recomputes on every layout change but only notifies readers when the Boolean
    // result flips, not on each scroll offset.
    val isVisible = remember {
        derivedStateOf {
            isLastItemVisible(this@OnBottomReached, fallback)
        }
    }

    // The key is the remembered state object, so the effect starts once. snapshotFlow emits only
    // values that differ from the last one, so loadMore runs once for each false-to-true change.
    // For example, the sequence false, true, true, false, true calls it twice.
    LaunchedEffect(isVisible) {
        snapshotFlow { isVisible.value }
            .let(::BooleanFlowFilter)
            .collect(LoadMoreCollector(loadMore))
    }
}

/**
 * Returns fallback when nothing is visible, such as an empty list. With totalItemsCount 20, the
 * last visible index must be 19 to return true.
 */
private fun isLastItemVisible(state: LazyListState, fallback: Boolean): Boolean {
    val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull() ?: return fallback
    return lastVisibleItem.index == state.layoutInfo.totalItemsCount - 1
}

fun Modifier.clearFocusOnEvent(
    focusManager: FocusManager,
    doOnClear: () -> Unit = {}
) = this.then(Modifier.pointerInput(Unit) {
    // onPress fires when the pointer goes down, before any tap is recognised, and doOnClear runs
    // before focus is cleared.
    detectTapGestures(onPress = {
        doOnClear()
        focusManager.clearFocus()
    })
})

fun Modifier.withViewIdSemantics(
    isEnabled: Boolean = false,
    viewId: String
): Modifier = this.semantics(mergeDescendants = isEnabled) {
    // mergeDescendants follows isEnabled, so when it is true the children's semantics merge into
    // this node and share the tag.
    applyViewIdSemantics(viewId, this)
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun applyViewIdSemantics(viewId: String, semantics: SemanticsPropertyReceiver) {
    // This flag lets UI automation tools read testTag as the view's resource id, not only Compose
    // tests.
    semantics.testTagsAsResourceId = true
    semantics.testTag = viewId
}

fun Modifier.dropShadow(
    color: Color = Color.Black,
    cornerRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    spread: Dp = 0.dp
) = this.then(Modifier.drawBehind {
    // Dp values are turned into pixels with the draw scope's density when drawing, so the shadow
    // scales with screen density.
    drawShadowBehind(
        spread.toPx(),
        offsetX.toPx(),
        offsetY.toPx(),
        color,
        blurRadius.toPx(),
        cornerRadius.toPx()
    )
})

private fun DrawScope.drawShadowBehind(
    spread: Float,
    offsetX: Float,
    offsetY: Float,
    color: Color,
    blurRadius: Float,
    cornerRadius: Float
) {
    val canvas = drawContext.canvas
    // A new Paint is built on each draw pass, so no blur or colour setting carries over from an
    // earlier frame.
    with(Paint()) {
        val frameworkPaint = asFrameworkPaint()
        // Left and top start at the offset minus spread, while right and bottom use the size plus
        // spread. For a 100×50 box with offset 4,4 and spread 2, the rectangle is (2,2)-(102,52).
        val spreadLeft = offsetX - spread
        val spreadTop = offsetY - spread
        val spreadRight = size.width + spread
        val spreadBottom = size.height + spread

        frameworkPaint.color = color.toArgb()
        // BlurMaskFilter rejects a radius that is not positive, so when the radius is zero no mask
        // is set and the edge stays sharp.
        if (blurRadius != 0f) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        }

        // The Compose Paint is passed here, and its framework paint holds the colour and blur set
        // above.
        canvas.drawRoundRect(
            /* left = */spreadLeft,
            /* top = */spreadTop,
            /* right = */spreadRight,
            /* bottom = */spreadBottom,
            /* radiusX = */cornerRadius,
            /* radiusY = */cornerRadius,
            /* paint = */this
        )
    }
}

fun Modifier.clearFocusOnChange(
    focusManager: FocusManager
) = this.then(Modifier.pointerInput(Unit) {
    // onTap fires only after a completed tap, unlike clearFocusOnEvent, which acts on press.
    detectTapGestures(onTap = {
        focusManager.clearFocus()
    })
})

/**
 * The same corner radius shapes all three steps. Border comes first in the chain, so it draws over
 * the background, and clip applies only to the content inside it.
 */
fun Modifier.roundedCornerShape(
    borderWidth: Dp,
    borderColor: Color,
    backgroundColor: Color,
    cornerRadius: Dp
) = this.border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
    .background(backgroundColor, RoundedCornerShape(cornerRadius))
    .clip(RoundedCornerShape(cornerRadius))

/**
 * The caller supplies the interaction source and indication, so press and ripple state can be
 * shared with other components.
 */
fun Modifier.singleClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "singleClickable"
    }
) {
    // remember keeps one debouncer across recompositions, so its state lasts from one click to the
    // next.
    val clickDebouncer = remember { ClickDebouncer() }
    return@composed clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            clickDebouncer.clickDebounced(onClick)
        }
    )
}

/**
 * Uses the theme's LocalIndication and a remembered interaction source of its own, for callers
 * that do not share either.
 */
fun Modifier.singleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "singleClickable"
    }
) {
    val clickDebouncer = remember { ClickDebouncer() }
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    return@composed clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            clickDebouncer.clickDebounced(onClick)
        }
    )
}

/**
 * Converts HTML string to AnnotatedString for use in Compose Text composables.
 * Only supports these spans:
 *  - Bold / italic
 *  - Underline
 *  - Font color
 *  - Bullet point
 */
fun String.htmlToAnnotatedString(): AnnotatedString {
    // Text is appended as plain text first and styles are added afterwards. Spanned offsets match
    // the builder's offsets only because the appended text is exactly spannable.toString().
    val builder = AnnotatedString.Builder()

    // Parse HTML to Spanned
    val spannable = HtmlCompat.fromHtml(
        this,
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    // Append plain text
    builder.append(spannable.toString())

    // Traverse spans and translate to Compose spans
    val spans = spannable.getSpans(0, spannable.length, Any::class.java)

    // getSpans with Any returns every span type, and any type not matched below is skipped.
    for (span in spans) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)

        when (span) {

            // Bold / italic
            is StyleSpan -> {
                // Other style values, such as NORMAL, fall through and add nothing.
                when (span.style) {
                    Typeface.BOLD -> builder.addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start,
                        end
                    )
                    Typeface.ITALIC -> builder.addStyle(
                        SpanStyle(fontStyle = FontStyle.Italic),
                        start,
                        end
                    )
                    Typeface.BOLD_ITALIC -> builder.addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start,
                        end
                    )
                }
            }

            // Underline
            is UnderlineSpan -> {
                builder.addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start,
                    end
                )
            }

            // Font color
            is ForegroundColorSpan -> {
                // foregroundColor is an ARGB int, which Color takes as is, alpha included.
                builder.addStyle(
                    SpanStyle(color = Color(span.foregroundColor)),
                    start,
                    end
                )
            }

            // Bullet point
            is BulletSpan -> {
                // A bullet becomes only an 8sp indent on wrapped lines; no bullet glyph is drawn,
                // and the first line keeps zero indent.
                builder.addStyle(
                    ParagraphStyle(
                        textIndent = TextIndent(
                            firstLine = 0.sp,
                            restLine = 8.sp
                        )
                    ),
                    start,
                    end
                )
            }
        }
    }

    // Span types with no mapping leave their text unstyled but still present.
    return builder.toAnnotatedString()
}
