/*
 * Draws one masked password text field with a divider under it and an optional error line. The
 * field is controlled: it shows value as given and only reports edits through onChangeValue,
 * dropping any edit longer than maxLength. Focus is the only internal state, and it just recolors
 * the divider.
 */
package app.ui.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import design.theme.AppTheme
import design.theme.cursorColor
import design.theme.primaryColor
import design.theme.secondaryColor

@Composable
fun PasswordInputComponent(
    modifier: Modifier = Modifier,
    value: String,
    maxLength: Int = 20,
    noticeMessage: String,
    isError: Boolean,
    onChangeValue: (String) -> Unit,
    placeholder: @Composable () -> Unit
) {
    // Remembered so focus survives recomposition. It starts false again if the composable leaves
    // and re-enters composition.
    var isFocused by remember { mutableStateOf(false) }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // White containers and transparent indicators hide the built-in underline, so the Divider
        // below serves as the underline.
        TextField(
            value = value,
            onValueChange = {
                if (it.length <= maxLength) {
                    // An over-long edit is dropped whole, not truncated. With maxLength 20,
                    // pasting 25 characters into an empty field leaves it empty.
                    onChangeValue(it)
                }
            },
            modifier = Modifier.onFocusChanged {
                // Storing focus here triggers recomposition, so the divider color follows focus
                // changes.
                isFocused = it.isFocused
            },
            textStyle = AppTheme.typography.body1,
            placeholder = placeholder,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                cursorColor = cursorColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )
        Divider(color = if (isFocused) primaryColor else secondaryColor)
        // No space is reserved while isError is false, so content below shifts down when the
        // notice appears.
        if (isError) {
            Text(
                text = noticeMessage,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.caption.copy(color = Color(0xFFF67778))
            )
        }
    }
}
