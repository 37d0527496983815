/*
 * Draws the email-login header: a title from a string resource and a close button on one row. The
 * click goes straight to onClickCloseButton, so the caller decides what closing does.
 */
package app.login2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.login.injection.StringIds
import design.theme.AppTheme

@Composable
fun EmailLoginTopComponent(
    modifier: Modifier = Modifier,
    onClickCloseButton: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(horizontal = 40.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As the only weighted child, the title takes all the width left after the icon button,
        // whatever its weight value. This pushes the button to the end of the row.
        Text(
            text = stringResource(StringIds.emailLoginTitle),
            modifier = Modifier.weight(3f),
            style = AppTheme.typography.title
        )
        IconButton(
            onClick = onClickCloseButton,
            content = {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        )
    }
}
