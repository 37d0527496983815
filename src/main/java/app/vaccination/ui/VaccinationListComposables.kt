/*
 * Holds a reusable lazy-list item body that draws a thick, theme-coloured horizontal divider,
 * usable as a separator row.
 */
package app.vaccination.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import design.theme.AppColors

object VaccinationListComposables {

    /**
     * Typed as a LazyItemScope extension lambda so it can be handed directly to a lazy list's item
     * content.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            thickness = 12.dp,
            color = AppColors.dividerColor()
        )
    }
}
