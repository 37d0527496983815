/*
 * Holds two composable lambdas as object properties. Each is created once, and the same instance
 * is handed out wherever the screen uses it.
 */
package app.ui.relation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StyleIds
import design.resources.DrawableRes
import design.theme.AppTheme

// Non-capturing composable lambdas of the infant national check-up relation application screen.

object RelationScreenSingletons {
    /**
     * Header text with body style at full width, padded 12 dp above and 32 dp below. Because it is
     * an extension on LazyItemScope, it can only run as the content of a lazy list item.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StyleIds.headerDescription),
            modifier = Modifier
                .padding(top = 12.dp, bottom = 32.dp)
                .fillMaxWidth(),
            style = AppTheme.typography.body,
        )
    }

    // Close icon.
    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.icClose),
            contentDescription = "닫기",
        )
    }
}
