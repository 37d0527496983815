/*
 * Immutable snapshot of the category dialog: the current choice, the options offered, and whether
 * it shows.
 */
package app.community.write

data class CategoryDialogState(
    val selectedCategory: CommunityCategory?,
    val categories: List<CommunityCategory>,
    val visible: Boolean
) {
    companion object {
        val default = CategoryDialogState(null, emptyList(), false)
    }
}
