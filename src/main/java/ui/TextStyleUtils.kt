package ui

import android.graphics.Typeface
import android.widget.TextView

/** The tabs' title styles: bold while the tab is selected, regular otherwise. */
object TextStyleUtils {
    fun applySelectedStyle(textView: TextView) {
        textView.setTypeface(null, Typeface.BOLD)
    }

    fun applyUnselectedStyle(textView: TextView) {
        textView.setTypeface(null, Typeface.NORMAL)
    }
}
