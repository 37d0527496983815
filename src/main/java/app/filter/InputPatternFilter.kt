/*
 * Rejects input text unless all of it matches pattern.
 */
package app.filter

import android.text.InputFilter
import android.text.Spanned

class InputPatternFilter: InputFilter {

    /**
     * 한글, 알파벳, 스페이스, 특수문자.
     */
    val pattern = Regex("[ㄱ-ㅣ가-힣a-zA-Z\\s\\u318D\\u119E\\u11A2\\u2022\\u2025a\\u00B7\\uFE55\n]+")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // The whole source must match, so one disallowed character rejects the entire insertion by
        // returning an empty string; an empty source also fails the match.
        return if (!pattern.matches(source)) "" else source
    }
}
