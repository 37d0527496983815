/*
 * Provides reusable lazy-list item content for separating sections: three identical 10 dp dividers
 * in the theme's divider colour and two blank spacers.
 */
package app.reception

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors

object ReceptionComposables {
    /**
     * Each lambda has LazyItemScope as its receiver, so it can be passed straight to item(content
     * = firstSpacer).
     */
    val firstSpacer: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider(
            thickness = 10.dp, color = AppColors.dividerColor
        )
    }

    val secondSpacer: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider(
            thickness = 10.dp, color = AppColors.dividerColor
        )
    }

    val thirdSpacer: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider(
            thickness = 10.dp, color = AppColors.dividerColor
        )
    }

    /**
     * Draws nothing; it only reserves 32 dp of vertical space.
     */
    val largeSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(32.dp))
    }

    val extraLargeSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(28.dp))
    }
}
