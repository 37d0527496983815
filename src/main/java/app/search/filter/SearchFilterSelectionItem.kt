/*
 * Immutable filter option holding an ID, a label and its selection.
 */
package app.search.filter

data class SearchFilterSelectionItem(
    val id: String,
    val title: String,
    val isSelected: Boolean,
)
