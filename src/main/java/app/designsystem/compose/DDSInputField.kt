/*
 * Draws a single-line text input with a rounded border, an optional clear button, optional
 * trailing content and an error row underneath. The caller owns the text: `value` is shown as
 * given, and edits go out through `onTextChanged` only after a length and filter check. The field
 * displays a change only when the caller passes the new text back in. Focus is kept in local
 * state, set from the Row's focus callback, and it decides both the border colour and whether the
 * clear button appears.
 */
package app.designsystem.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import design.R
import design.input.InputFilter
import design.theme.AppColors
import design.theme.AppTheme

/**
 * `maxLength` defaults to Int.MAX_VALUE, so there is no length limit unless one is passed.
 * `errorMessage` is displayed only while `isError` is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod", "LongParameterList")
@Composable
fun DDSSingleInputField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    errorMessage: String,
    onTextChanged: (String) -> Unit,
    onClickClearButton: () -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    splitter: InputFilter = InputFilter.Default,
    trailingContent: (@Composable () -> Unit)? = null,
    fillWidth: Boolean = true,
    enabled: Boolean = true,
    isError: Boolean = false,
) {
    // This state starts false and is changed only by the focus callback below, so the first frame
    // always draws the unfocused border.
    var isFocused by remember {
        mutableStateOf(false)
    }
    // This modifier is combined with weight(1f) on the text field, so the field takes whatever
    // width the Row has left after the clear button and trailing box.
    val fieldWidthModifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier
    Column(modifier = modifier) {
        // The lambda is remembered with no keys, so the same instance is passed to onFocusChanged
        // on every recomposition. It still writes through to the `isFocused` delegate.
        val onFocusChanged = remember {
            { it: FocusState ->
                isFocused = it.isFocused
            }
        }
        // A disabled field keeps the plain border colour even if it holds focus.
        val borderColor = if (isFocused && enabled) {
            AppColors.primary()
        } else {
            AppColors.border()
        }
        // onFocusChanged on the Row reports the focus of its children, which is how typing focus
        // inside BasicTextField reaches `isFocused`.
        Row(
            modifier =
            Modifier
                .onFocusChanged(onFocusChanged)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(10.dp),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only text within the length limit that the filter accepts is passed on
            val onTextChangedHandler = remember(onTextChanged, maxLength, splitter) {
                { text: String ->
                    if (text.length <= maxLength && splitter.value.accepts(text))
                        // A rejected edit is dropped whole, not cut down to fit. For example, with
                        // maxLength 4 and value "abcd", typing "e" gives "abcde" (length 5), so
                        // nothing is sent and the field keeps showing "abcd". Because the remember
                        // keys include the callback, limit and filter, a change to any of them
                        // builds a new handler.
                        onTextChanged(text)
                }
            }
            // BasicTextField handles the editing, while the Material DecorationBox adds the
            // placeholder, the container colours and the padding around it.
            BasicTextField(
                value = value,
                onValueChange = onTextChangedHandler,
                modifier =
                fieldWidthModifier
                    .weight(1f),
                enabled = enabled,
                textStyle = AppTheme.typography.body1,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = visualTransformation,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        interactionSource = remember { MutableInteractionSource() },
                        placeholder = {
                            Text(
                                text = placeholder,
                                color = AppColors.hint(),
                                style = AppTheme.typography.body1,
                            )
                        },
                        shape = RoundedCornerShape(10.dp),
                        colors = TextFieldDefaults.colors(
                            disabledTextColor = AppColors.primary(),
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = AppColors.disabledBackground(),
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                        contentPadding =
                        TextFieldDefaults.contentPaddingWithoutLabel(
                            start = 16.dp,
                            top = 14.dp,
                            end = 14.dp,
                            bottom = 16.dp,
                        ),
                    )
                },
            )
            // The clear button does not empty the field itself. It only calls
            // `onClickClearButton`, and the caller must then pass an empty `value` for the button
            // to disappear.
            if (isFocused && value.isNotEmpty()) {
                IconButton(
                    onClick = onClickClearButton,
                    modifier = Modifier.size(16.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                    )
                }
            }
            // When the field is enabled but has no trailing content, this Box is empty but its
            // 16dp end padding still applies. An enabled field therefore ends 16dp further in than
            // a disabled one that has no trailing content.
            if (enabled || trailingContent != null) {
                Box(
                    modifier = Modifier.padding(
                        end = 16.dp,
                    ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    trailingContent?.invoke()
                }
            }
        }
        if (isError) {
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted.
                Icon(
                    painter = painterResource(R.drawable.ic_error),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        4.dp
                    ).size(
                        14.dp
                    ),
                    tint = Color.Unspecified,
                )
                // The message comes from `errorMessage`, so an empty string leaves only the icon
                // visible.
                Text(
                    text = errorMessage,
                    color = AppColors.error(),
                    style = AppTheme.typography.caption2,
                )
            }
        }
    }
}
