/*
 * A leading-margin span that indents a line only when that line begins right after a newline
 * character; the margin chosen while drawing is stored and then reported by getLeadingMargin.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class NewlineIndentSpan(private val margin: Int) : LeadingMarginSpan {

    /**
     * Shared state: written by drawLeadingMargin, read by getLeadingMargin, and 0 until the first
     * draw.
     */
    private var currentMargin = 0

    override fun drawLeadingMargin(
        canvas: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout,
    ) {
        // Indents only when the character directly before start is a newline.
        currentMargin = if (start > 0 && text[start - 1] == '\n') {
            margin
        } else {
            0
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return currentMargin
    }
}
