/*
 * TextView helpers that set the typeface style, bullet or HTML text, or text led by a drawable
 * icon, optionally underlined.
 */
package app.ui

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setBold() {
    setTypeface(null, Typeface.BOLD)
}

fun TextView.setIconText(context: Context, resId: Int, text: String) {
    // The icon image replaces the first prefix character, and the tab separates the text from the
    // icon.
    val preText = " \t"
    val iv = SpannableString(preText + text)
    val drawable = ContextCompat.getDrawable(context, resId)
    // If the drawable cannot be loaded, setText is never called and the view keeps its old text.
    if (drawable != null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        iv.setSpan(
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        setText(iv)
    }
}

fun TextView.setBulletText(text: String) {
    val bulletText = SpannableString(text)
    // 15 is the gap width after the bullet, and the span covers the whole string.
    bulletText.setSpan(BulletSpan(15), 0, text.length, 0)
    setText(bulletText)
}

fun TextView.setIconUnderlineText(context: Context, resId: Int, text: String) {
    val preText = " \t"
    val builder = SpannableStringBuilder(preText)
    // range is the prefix length, 2, so for the text "Help" the underline runs from index 2 to 6
    // and leaves the icon without an underline.
    val range = builder.length
    val drawable = ContextCompat.getDrawable(context, resId)
    // As in setIconText, a missing drawable leaves the view's text unchanged.
    if (drawable != null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        builder.setSpan(
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        builder.append(text)
        builder.setSpan(UnderlineSpan(), range, range + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(builder)
    }
}

fun TextView.setHtmlText(text: String) {
    setText(
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT),
    )
}

fun TextView.setNormal() {
    setTypeface(null, Typeface.NORMAL)
}
