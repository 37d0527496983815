/*
 * Renders the email-login form as two stacked label-and-field rows, email first and password
 * second. The rows hold no text of their own: the caller supplies both values and gets every edit
 * through onEmailChange or onPasswordChange, so the text only changes once the caller passes the
 * new value back. Both rows go through AccountInputComponent, whose only local state is whether
 * its field has focus, which sets the colour of its underline.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.login.injection.StringIds
import design.theme.AppTheme
import design.theme.CursorColor
import design.theme.DividerColor
import design.theme.FocusedDividerColor

/**
 * isEmailValid defaults to false, so the email row shows the invalid-input caption unless the
 * caller passes true. The password row gets no flag and keeps the default of true, so it never
 * shows the caption.
 */
@Composable
fun EmailLoginAccountComponent(
    modifier: Modifier = Modifier,
    email: String,
    isEmailValid: Boolean = false,
    password: String,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit
) {
    // The 40dp horizontal padding insets both rows from the screen edges, and spacedBy leaves 32dp
    // between the email block and the password block, caption included when shown.
    Column(
        modifier = modifier
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        AccountInputComponent(
            label = "이메일",
            value = email,
            isValid = isEmailValid,
            onValueChange = onEmailChange,
            placeholder = {}
        )
        // PasswordVisualTransformation only masks the text on screen; onPasswordChange still
        // receives the raw characters.
        AccountInputComponent(
            label = "비밀번호",
            value = password,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            onValueChange = onPasswordChange,
            placeholder = {}
        )
    }
}

@Composable
private fun AccountInputComponent(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    isValid: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit
) {
    // Focus is remembered separately in each row, so each underline reacts only to its own field.
    // It is set only by onFocusChanged below.
    var focused by remember { mutableStateOf(false) }
    Column {
        // The modifier parameter is applied to this row, not to the outer Column, so it does not
        // reach the divider or the caption.
        Row(
            modifier = modifier.background(Color.White),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weights 1 and 3, the label gets a quarter of the row and the field three
            // quarters, for example 100dp and 300dp on a 400dp row.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.inputLabel
            )
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(3f)
                    .onFocusChanged { focused = it.isFocused },
                textStyle = AppTheme.typography.inputText,
                placeholder = placeholder,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    cursorColor = CursorColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
        // The divider under the row stands in for the text field's own indicator
        HorizontalDivider(color = if (focused) FocusedDividerColor else DividerColor)
        // The caption sits below the divider only while isValid is false. Its text comes from a
        // string resource, unlike the literal labels.
        if (isValid.not()) {
            Text(
                text = stringResource(StringIds.invalidInputMessage),
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.caption.copy(color = Color(0xFFF67778))
            )
        }
    }
}
