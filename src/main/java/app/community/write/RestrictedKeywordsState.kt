/*
 * Pairs the keyword text to show with whether its notice is visible.
 */
package app.community.write

data class RestrictedKeywordsState(val keywords: String, val visible : Boolean) {
    companion object {
        /**
         * Hidden, with no keywords.
         */
        val EMPTY = RestrictedKeywordsState("", false)
    }
}
