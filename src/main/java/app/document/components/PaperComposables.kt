/*
 * Holds a reusable lazy-list item body that draws a thick divider, spaced away from the item
 * before it.
 */
package app.document.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors

internal object CheckUpPaperComposables {
    /**
     * The 32dp top padding sits above the 10dp bar, which takes the theme hint color.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .padding(top = 32.dp),
            thickness = 10.dp,
            color = AppColors.hint(),
        )
    }
}
