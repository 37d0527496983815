/*
 * Holds keyword text and a visibility flag; EMPTY is the hidden, blank default.
 */
package app.seltetia

data class RestrictedKeywordsState(
    val keywords: String,
    val visible: Boolean
) {
    companion object {
        val EMPTY = RestrictedKeywordsState(
            keywords = "",
            visible = false
        )
    }
}
