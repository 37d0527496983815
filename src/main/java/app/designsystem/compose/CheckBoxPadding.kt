package app.designsystem.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The private constructor means only the nested classes below can extend CheckBoxPadding.
 */
abstract class CheckBoxPadding private constructor (open val horizontalPadding: Dp, open val verticalPadding: Dp){
    data class SMALL(
        override val horizontalPadding: Dp = 10.dp,
        override val verticalPadding: Dp = 5.5.dp
    ): CheckBoxPadding(horizontalPadding, verticalPadding)
    data class LARGE(
        override val horizontalPadding: Dp = 16.dp,
        override val verticalPadding: Dp = 13.dp
    ): CheckBoxPadding(horizontalPadding, verticalPadding)

    /**
     * Only CUSTOM carries a height.
     */
    data class CUSTOM(
        override val horizontalPadding: Dp,
        override val verticalPadding: Dp,
        val height: Dp
    ):CheckBoxPadding(horizontalPadding, verticalPadding)
}
