/*
 * Adds a semantics node carrying the description. By default it merges its children's semantics,
 * so accessibility services read the element as one item.
 */
package app.designsystem.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription as semanticsContentDescription

/** Gives the element the accessibility description [description]. */
fun Modifier.contentDescription(
    mergeDescendants: Boolean = true,
    description: String
): Modifier = semantics(mergeDescendants = mergeDescendants) {
    semanticsContentDescription = description
}
