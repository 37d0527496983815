/*
 * Holds a community category's identifier and its display title together.
 */
package app.community.write

data class CommunityCategory(
    val id: String,
    val title: String,
)
