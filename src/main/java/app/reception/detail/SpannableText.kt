/*
 * Pairs styled Spannable text with a flag for whether to show it.
 */
package app.reception.detail

import android.text.Spannable

data class SpannableText(
    val text: Spannable,
    val isShow: Boolean
) {
    /**
     * Printed with the label Spannable, not the class name.
     */
    override fun toString(): String = "Spannable(text=$text, isShow=$isShow)"
}
