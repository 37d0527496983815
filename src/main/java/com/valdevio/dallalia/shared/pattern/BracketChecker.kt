/*
 * Removes one parenthesised group from a string, turning null input into an empty string.
 */
package com.valdevio.dallalia.shared.pattern

import java.util.regex.Pattern

object BracketChecker {

    /**
     * Matches a non-empty group with no nested parentheses, so "()" is left alone.
     */
    private val PATTERN = Pattern.compile("\\([^\\(\\)]+\\)")
    private fun deleteBracket(value: String): String {
        var text: String? = value

        if (text != null) {
            val matcher = PATTERN.matcher(text)
            if (matcher.find()) {
                val bracket = text!!.substring(matcher.start(), matcher.end())
                // Every copy of the first group found is removed, but other groups are kept:
                // "a(b)c(d)(b)" becomes "ac(d)".
                text = text!!.replace(bracket, "")
            }
        }

        return text ?: ""
    }

    fun onCheck(value: String?): String {
        var text: String? = value

        if (text != null) {
            text = deleteBracket(text)
        }

        return text ?: ""
    }
}
