package ab

/** Picks the Korean particle that fits a word: whether its last syllable ends in a final consonant (jongsung). */
object JongSungHelper {
    private const val FIRST_SYLLABLE = '\uAC00'
    private const val LAST_SYLLABLE = '\uD7A3'

    /** [withJongSung] when the word's last Hangul syllable has a final consonant, else [withoutJongSung]. */
    fun getPostposition(word: String, withJongSung: String, withoutJongSung: String): String {
        val last = word.lastOrNull() ?: return withoutJongSung
        if (last < FIRST_SYLLABLE || last > LAST_SYLLABLE) return withoutJongSung
        return if ((last - FIRST_SYLLABLE) % 28 != 0) withJongSung else withoutJongSung
    }
}
