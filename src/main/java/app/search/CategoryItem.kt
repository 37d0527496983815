/*
 * Holds one grid entry: a category name and its selected flag.
 */
package app.search

data class CategoryItem(
    val name: String,
    val isSelected: Boolean
)
