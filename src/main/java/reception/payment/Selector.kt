/*
 * Pairs a border color with a background color as one Compose styling value.
 */
package reception.payment

import androidx.compose.ui.graphics.Color

data class Selector(
    val borderColor: Color,
    val backgroundColor: Color,
)
