package app.helpers

import android.text.InputFilter
import android.text.Spanned

/**
 * 정규식 필터 구현
 * @maxIntegerDigits 정수 자릿수
 * @maxDecimalDigits 소수점 다음 자릿수
 */
class DecimalInputFilter(val maxIntegerDigits: Int = 4, val maxDecimalDigits: Int = 1) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // StringBuilder 초기화 및 현재 문자열 가져오기
        val inputString = StringBuilder(dest).run{
            // Rebuild the text as it would look after this edit, so the whole result is checked,
            // not just the typed characters.
            replace(dstart, dend, source.subSequence(start, end).toString())
        }.toString()

        return when {
            // With defaults, this allows up to four integer digits and one decimal, e.g. "1234.5"
            // or ".5". An empty field also matches.
            inputString.matches(Regex("(([0-9]{1})([0-9]{0,${maxIntegerDigits-1}})?)?(\\.[0-9]{0,${maxDecimalDigits}})?")) -> null
            else -> if (source.isEmpty()) dest.subSequence(dstart, dend) else ""
        }
    }
}
