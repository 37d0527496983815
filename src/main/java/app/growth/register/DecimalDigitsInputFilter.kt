/*
 * Limits an edit field to a decimal number with bounded integer and fraction digits. Each edit is
 * checked by matching the text it would produce against one regex.
 */
package app.growth.register

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Matcher
import java.util.regex.Pattern

@Suppress("PrivatePropertyName", "LocalVariableName")
class DecimalDigitsInputFilter(
    digitsBeforeZero: Int,
    digitsAfterZero: Int
): InputFilter {

    private val pattern: Pattern = Pattern.compile(
        "([0-9]{1," + digitsBeforeZero + "}+)?(\\.[0-9]{0," + digitsAfterZero + "})?"
    )

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val startString = dest.toString().substring(0, dstart)
        val endString = dest.toString().substring(dend)

        // With 3 and 2 as the limits, typing 5 into "12.34" gives "12.345", which fails the match
        // and is rejected.
        val resultString = startString + source + endString

        val matcher: Matcher = pattern.matcher(resultString)
        return if (matcher.matches()) {
            null
        } else if (source.isNullOrEmpty()) {
            // Returning the replaced span puts it back, so a deletion that would break the pattern
            // is undone.
            dest?.subSequence(dstart, dend)
        } else {
            ""
        }
    }
}
