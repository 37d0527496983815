/*
 * Defines the padding options for a checkbox as a closed set: two presets with default sizes and
 * one custom variant. Each subclass overrides the open properties and passes them to the base
 * constructor.
 */
package app.designsystem.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sealed: only the nested classes below can extend CheckBoxPadding.
 */
sealed class CheckBoxPadding(open val horizontalPadding: Dp, open val verticalPadding: Dp){
    /**
     * Compact preset of 10 dp horizontal and 5.5 dp vertical, unless the caller overrides them.
     */
    data class SmallPadding(
        override val horizontalPadding: Dp = 10.dp,
        override val verticalPadding: Dp = 5.5.dp
    ): CheckBoxPadding(horizontalPadding, verticalPadding)
    data class LargePadding(
        override val horizontalPadding: Dp = 16.dp,
        override val verticalPadding: Dp = 13.dp
    ): CheckBoxPadding(horizontalPadding, verticalPadding)

    /**
     * Only CustomPadding carries a height.
     */
    data class CustomPadding(
        override val horizontalPadding: Dp,
        override val verticalPadding: Dp,
        val height: Dp
    ):CheckBoxPadding(horizontalPadding, verticalPadding)
}
