package app.shared.datetime

fun String.truncate(maxLength: Int): String {
    return if (length > maxLength) take(maxLength) + "..." else this
}

fun String.withParticle(finalConsonantYes: String, finalConsonantNo: String?): String {
    val lastChar = last()
    if (lastChar !in '\uAC00'..'\uD7A3') return this

    // Hangul syllables repeat every 28 code points; a remainder above 0 means a final consonant
    val code = lastChar.code - 0xAC00
    // e.g. '각' is 0xAC01, remainder 1, so it takes finalConsonantYes.
    val hasFinalConsonant = code % 28 > 0

    // finalConsonantNo must be non-null whenever the last syllable lacks a final consonant.
    val particle = if (hasFinalConsonant) finalConsonantYes else finalConsonantNo!!
    return this + particle
}
