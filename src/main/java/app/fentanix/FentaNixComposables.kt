/*
 * Holds two reusable composable lambdas: a full-width export sheet title styled as title_2, and
 * the design-system close icon. Neither takes parameters, so every caller gets the same text and
 * icon.
 */
package app.fentanix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.R
import design.theme.AppTheme
import app.designsystem.R as DesignSystemR

object FentaNixComposables {
    /**
     * Typed as a LazyItemScope extension so it can be passed straight as a LazyColumn item; the 16
     * dp bottom padding separates the title from the rows that follow.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.export_sheet_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            style = AppTheme.typography.title_2,
        )
    }

    /**
     * Draws only the icon with no click handling, so the caller must place it inside a button that
     * closes the sheet.
     */
    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignSystemR.drawable.btnCloseDds),
            contentDescription = "닫기",
        )
    }
}
