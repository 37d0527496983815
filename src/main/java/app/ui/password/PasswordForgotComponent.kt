/*
 * Renders a scrollable form column with a formatted name and creation line, an email row, and two
 * password fields for a new password and its confirmation. The composable keeps no state of its
 * own. Every value and error flag comes from the caller, and each edit goes back through the two
 * callbacks, so the caller must pass the new text back in for either field to change. Error
 * notices appear only when the caller sets the matching flag.
 */
package app.ui.password

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation6.StringIds
import design.theme.AppTheme
import design.theme.surfaceColor
import design.theme.textColor

/**
 * Declared on ColumnScope so it can only be called inside a Column, which is what makes the weight
 * modifier below available.
 */
@Composable
fun ColumnScope.passwordForgotComponent(
    modifier: Modifier = Modifier,
    name: String,
    createdAt: String,
    email: String,
    changePassword: String,
    changePasswordError: Boolean,
    changePasswordCheck: String,
    changePasswordCheckError: Boolean,
    onAfterChangePassword: (String) -> Unit,
    onAfterChangePasswordCheck: (String) -> Unit,
) {
    // weight(3f, false) gives this column a 3-part share of the parent's leftover height without
    // forcing it to fill. With a sibling weighted 1f it may take up to three quarters of the spare
    // space, yet it stays content-sized when shorter. verticalScroll lets content taller than that
    // share scroll.
    Column(
        modifier = modifier
            .weight(3f, false)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(StringIds.nameAndCreatedAt, name, createdAt),
            modifier = Modifier.padding(horizontal = 40.dp)
        )
        // Padding before background insets the rounded surface card 32dp at the sides and 16dp
        // below the text above. Padding after it indents the label and email 24dp inside the card.
        Row(
            modifier = Modifier
                .padding(32.dp, 16.dp, 32.dp, 0.dp)
                .fillMaxWidth()
                .background(surfaceColor, RoundedCornerShape(8.dp))
                .height(80.dp)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("이메일", style = AppTheme.typography.body2)
            Text(
                text = email,
                style = AppTheme.typography.caption.copy(color = textColor)
            )
        }
        // Both fields use PasswordInputComponent's default 20-character cap, so longer input never
        // reaches onAfterChangePassword.
        PasswordInputComponent(
            modifier = Modifier
                .padding(top = 56.dp)
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            value = changePassword,
            noticeMessage = "비밀번호 (영문,숫자조합 6~20자)",
            isError = changePasswordError,
            onChangeValue = onAfterChangePassword,
            placeholder = passwordPlaceholder()
        )

        // The mismatch notice shows only when the caller sets changePasswordCheckError. No
        // comparison with changePassword happens here.
        PasswordInputComponent(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            value = changePasswordCheck,
            noticeMessage = "비밀번호가 맞지 않습니다.",
            isError = changePasswordCheckError,
            onChangeValue = onAfterChangePasswordCheck,
            placeholder = passwordCheckPlaceholder()
        )
    }
}
