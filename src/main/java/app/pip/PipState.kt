/*
 * Holds the displayed reception fields and derives the texts the view binds.
 */
package app.pip

import java.util.Locale

data class PipState(
    val userName: String = "",
    val hospitalTitle: String = "",
    val displayTitle: String = "",
    val remainReceptionCount: Int = 0
) {
    /**
     * Names over five characters, for example six, become the first four plus an ellipsis, while a
     * five-character name stays whole.
     */
    val shortUserName: String
        get() = if (userName.length > 5) "${userName.take(4)}..." else userName

    val nextReceptionText: String
        get() = if (remainReceptionCount > 0) {
            String.format(Locale.getDefault(), "다음접수 %d건", remainReceptionCount)
        } else {
            ""
        }
}
