/*
 * Renders a caller-controlled multiline text field with a character counter drawn inside it, a
 * style-dependent border and an optional error row, and reports the field's height back to the
 * caller. The text is not held here: edits pass through onTextChanged, and the caller must feed
 * the accepted text back in as value. Every size measurement updates measuredHeight, but height
 * changes only while the field is focused or at the moment it gains focus. A LaunchedEffect keyed
 * on height then passes that height plus 16 to the suspend onSizeChanged callback.
 */
package app.designsystem.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.designsystem.R
import design.theme.AppTheme
import app.designsystem.theme.BorderFocused
import app.designsystem.theme.BorderUnfocused
import app.designsystem.theme.ErrorMain
import app.designsystem.theme.Secondary400
import app.designsystem.theme.TextPrimary
import app.designsystem.theme.TextSecondary

/**
 * 여러 줄 입력 필드를 제공하는 컴포저블 함수.
 *
 * @param modifier 레이아웃을 조정하기 위한 [Modifier].
 * @param value 필드에 표시될 텍스트.
 * @param placeholder 텍스트가 비어 있을 때 표시될 플레이스홀더 텍스트.
 * @param errorMessage 오류 메시지 텍스트.
 * @param fieldStyle 필드 테두리 스타일.
 * @param onTextChanged 텍스트가 변경될 때 호출되는 콜백.
 * @param onSizeChanged 포커스된 필드의 높이가 바뀔 때 호출되는 콜백.
 * @param textStyle 텍스트의 스타일을 정의하는 [TextStyle].
 * @param maxLength 입력 가능한 최대 글자 수.
 * @param visualTransformation 입력 텍스트에 적용할 [VisualTransformation].
 * @param enabled 입력 가능 여부.
 * @param isError 오류 메시지를 표시할지 여부를 나타내는 플래그.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiInputField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    errorMessage: String,
    fieldStyle: InputFieldStyle = InputFieldStyle.Outlined,
    onTextChanged: (String) -> Unit,
    onSizeChanged: suspend (Int) -> Unit,
    textStyle: TextStyle = AppTheme.typography.bodyLarge,
    maxLength: Int = 100,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    enabled: Boolean = true,
    isError: Boolean = false,
) {
    // Drives both the border color and whether size changes are copied into height.
    var focused: Boolean by remember { mutableStateOf(value = false) }
    // The only key of the LaunchedEffect below, so the caller is notified only when this value
    // actually changes. It starts at 0, so the first composition reports 16.
    var height: Int by remember { mutableIntStateOf(value = 0) }
    // Latest measured field height in pixels, kept whether or not the field is focused.
    var measuredHeight: Int by remember { mutableIntStateOf(value = 0) }

    Column {
        // An edit longer than maxLength is dropped whole rather than truncated. For example,
        // pasting 30 characters into 80 existing ones with maxLength 100 keeps the old text
        // unchanged.
        BasicTextField(
            value = value,
            onValueChange = { newText ->
                if (newText.length <= maxLength) onTextChanged(newText)
            },
            modifier = modifier
                .heightIn(min = 1.dp)
                .fieldBorder(focused = focused, fieldStyle = fieldStyle)
                .onFocusChanged(onFocusChanged = { focusState: FocusState ->
                    focused = focusState.isFocused
                    if (focusState.isFocused) height = measuredHeight
                })
                .onSizeChanged { size ->
                    measuredHeight = size.height
                    // 포커스된 상태에서만 높이를 기록
                    if (focused) height = size.height
                },
            enabled = enabled,
            textStyle = textStyle,
            decorationBox = { innerTextField ->
                Box {
                    // Remembered so the decoration box keeps the same instance across
                    // recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The 44.dp bottom padding keeps the typed text clear of the counter that the
                    // following Text overlays at the bottom end.
                    TextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = false,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        placeholder = {
                            Text(
                                text = placeholder,
                                color = Secondary400,
                                style = AppTheme.typography.bodyMedium
                            )
                        },
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = if (enabled) TextPrimary else TextSecondary,
                            unfocusedContainerColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                        contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 44.dp,
                        ),
                    )
                    // Shows the current length against the limit, e.g. "37/100". Typing cannot
                    // push it past the limit, because longer edits are rejected above.
                    Text(
                        text = value.length.toString() + "/" + maxLength,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 16.dp)
                            .align(Alignment.BottomEnd),
                        color = TextSecondary,
                        style = AppTheme.typography.labelSmall
                    )
                }
            },
        )
        // errorMessage is shown only when isError is true. This row sits outside the measured
        // BasicTextField, so it is not included in the height passed to onSizeChanged.
        if (isError) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified leaves the drawable's own colors untinted.
                Icon(
                    painter = painterResource(id = R.drawable.ic_error),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(14.dp),
                    tint = Color.Unspecified,
                )
                Text(
                    text = errorMessage,
                    color = ErrorMain,
                    style = AppTheme.typography.labelMedium
                )
            }
        }
    }

    // value and onSizeChanged are read from the composition that started this effect. A new height
    // cancels a pending run, including one that is still in its delay.
    LaunchedEffect(height) {
        // 빈 텍스트일 때는 레이아웃이 자리 잡을 때까지 잠시 기다림
        if (value.isEmpty()) delay(150L)
        // Worked case: the field is measured at 200 px while focused, so height becomes 200 and
        // the caller receives 216.
        onSizeChanged(height + 16)
    }
}

/**
 * Appended after the receiver's existing modifiers so it can be chained anywhere. In
 * MultiInputField it is applied before the focus and size listeners.
 */
fun Modifier.fieldBorder(focused: Boolean, fieldStyle: InputFieldStyle): Modifier =
    this.then(
        when (fieldStyle) {
            // Adds no border, so focus has no visual effect here.
            InputFieldStyle.Plain -> Modifier
            // A 1.dp border with 10.dp rounded corners whose color switches between BorderFocused
            // and BorderUnfocused as focus changes.
            InputFieldStyle.Outlined -> Modifier.border(
                width = 1.dp,
                color = if (focused) BorderFocused else BorderUnfocused,
                shape = RoundedCornerShape(10.dp),
            )
        }
    )
