/*
 * Holds the card to show and a refresh flag. EMPTY is the starting value.
 */
package intelligence

data class IntelligenceState(
    val type: CardContent,
    val isNeedRefresh: Boolean
) {
    companion object {
        val EMPTY =
            IntelligenceState(
                type = CardContent.EmptyCard,
                isNeedRefresh = false
            )
    }
}
