/*
 * One selectable satisfaction option: identifier, display text and whether it is selected.
 */
package app.seltetia

data class Satisfaction(
    val id: String,
    val text: String,
    val isSelected: Boolean
)
