/*
 * Holds the content of a login button: a centered row with a decorative icon followed by the login
 * label in the theme's button text style.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.login.injection.DrawableIds
import app.login.injection.StringIds
import design.theme.AppTheme

object LoginButtonComposables {

    /**
     * Has a RowScope receiver so it can be passed as a button's content slot; the inner Row adds
     * 10dp of vertical padding and centers both children.
     */
    val loginButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services read only the label;
            // its 6dp end padding separates it from the text.
            Image(
                painter = painterResource(id = DrawableIds.loginButtonIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 6.dp)
            )
            Text(
                text = stringResource(id = StringIds.loginButtonLabel),
                style = AppTheme.typography.button,
            )
        }
    }
}
