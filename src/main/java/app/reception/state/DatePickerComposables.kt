/*
 * Holds reusable composable lambdas for a date picker's confirm and cancel button content and for
 * its calendar icon.
 */
package app.reception.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import designsystem.R
import design.theme.AppTheme

internal object DatePickerComposables {
    /**
     * Kept as vals in an object, so every use shares one lambda instance. The RowScope receiver
     * matches a Material3 button's content slot.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "확인",
            style = AppTheme.typography.label
        )
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "취소",
            style = AppTheme.typography.label
        )
    }

    /**
     * Loads the calendar drawable from the design system resources. It has no receiver, unlike the
     * button lambdas, so it fits a plain composable slot.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_calendar),
            contentDescription = "",
        )
    }
}
