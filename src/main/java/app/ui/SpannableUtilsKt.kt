/*
 * Chainable SpannableStringBuilder helpers that each attach one span and return the builder; all
 * but applyColorRange run from start to the builder's length at call time, so each span ends where
 * the text ends when it is applied.
 */
package app.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/**
 * Example: on "Total: 42" (length 9), makeBold(7) bolds "42", indices 7 to 9.
 */
fun SpannableStringBuilder.makeBold(start: Int) = apply {
    setSpan(
        StyleSpan(Typeface.BOLD),
        start,
        length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

fun SpannableStringBuilder.applyColorFromIndex(start: Int, color: Int)= apply {
    setSpan(
        ForegroundColorSpan(color),
        start,
        length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

fun SpannableStringBuilder.applyColorRange(start: Int, end: Int, color: Int) = apply {
    setSpan(
        ForegroundColorSpan(color),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

fun SpannableStringBuilder.underlineFrom(start: Int) = apply {
    setSpan(
        UnderlineSpan(),
        start,
        length,
        0,
    )
}

/**
 * Each line in this range that follows a newline is indented by margin through NewlineIndentSpan.
 */
fun SpannableStringBuilder.applyNewlineIndent(start: Int, margin: Int) = apply {
    setSpan(
        NewlineIndentSpan(margin),
        start,
        length,
        0,
    )
}
