/*
 * Holds two composable lambdas as fixed values of one object: a padded "recurring payment method"
 * title for a lazy list item, and an icon from the design module's top bar drawable.
 */
package app.membership.signup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.R
import design.theme.AppTheme

object ComposableSingletons {
    /**
     * The receiver is LazyItemScope, so this can only run inside a lazy list item.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            "정기결제 수단",
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
            style = AppTheme.typography.titleLarge
        )
    }

    val subtitleLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_top_bar),
            contentDescription = "",
        )
    }
}
