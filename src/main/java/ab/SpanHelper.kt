package ab

import android.text.SpannableStringBuilder
import app.ui.makeBold

/**
 * Styles a SpannableStringBuilder from [start] up to its current length, so text appended later
 * stays plain; every emphasis here is the bold of app.ui.makeBold.
 */
object SpanHelper {
    fun applyBold(sb: SpannableStringBuilder, start: Int) = sb.makeBold(start)

    fun applyHighlight(sb: SpannableStringBuilder, start: Int) = sb.makeBold(start)

    fun applySpan(sb: SpannableStringBuilder, start: Int) = sb.makeBold(start)

    fun withSpan(sb: SpannableStringBuilder, start: Int) = sb.makeBold(start)

    fun highlightFrom(sb: SpannableStringBuilder, start: Int) = sb.makeBold(start)
}
