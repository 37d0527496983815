/*
 * Models card content as a closed set of variants: an image card, a card that adds a button title,
 * and an empty placeholder. Each variant passes all its values up to the base constructor.
 */
package intelligence

/**
 * This sealed class defines 3 types of Card:
 * 1. Single image card
 * 2. One button card
 * 3. Empty card
 */
sealed class CardContent(
    open val deepLink: String,
    private val description: String,
    private val title: String,
    private val imageUrl: String,
    open val purpose: String?
) {

    /**
     * This is the only variant that carries buttonTitle, and as a data class it compares equal
     * when all fields match.
     */
    data class OneButtonCard(
        override val deepLink: String,
        val description: String,
        val title: String,
        val imageUrl: String,
        override val purpose: String?,
        val buttonTitle: String
    ) : CardContent(deepLink, description, title, imageUrl, purpose)

    data class SimpleImage(
        override val deepLink: String,
        val description: String,
        val title: String,
        val imageUrl: String,
        override val purpose: String?
    ) : CardContent(deepLink, description, title, imageUrl, purpose)

    /**
     * This is a single shared instance with empty strings and a null purpose, and
     * IntelligenceState.EMPTY starts from it.
     */
    object EmptyCard : CardContent("", "", "", "", null)
}
