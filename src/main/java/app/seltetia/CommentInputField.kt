/*
 * Decorates a multi-line review comment field. It wraps the inner editable text in a Material 3
 * filled-field decoration with a placeholder, and overlays a character counter in the bottom-right
 * corner. The constructor's value drives both whether the placeholder shows and the counter, so
 * each text change needs a new instance built with the current text, or the counter goes stale.
 * Nothing here limits input: "300" is only displayed text.
 */
package app.seltetia

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme

/**
 * 병원 관련 후기를 내용을 입력하는 데코레이션 컴포넌트
 */
class CommentInputField(
    private val value: String,
    private val placeholder: String
) : TextFieldDecorator {
    /**
     * The opt-in covers the experimental Material 3 DecorationBox API used below.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Decoration(
        innerTextField: @Composable () -> Unit
    ){

        // The Box lets the counter overlay the decoration. CenterStart applies to the decoration
        // box, while the counter overrides it with its own BottomEnd alignment.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder shows only while value is empty. Only the unfocused container and
            // indicator are made transparent, so focused colours keep the defaults. The 44dp
            // bottom padding keeps typed text clear of the counter: the counter sits 16dp up,
            // leaving a 28dp band for its line.
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                isError = false,
                placeholder = {
                    Text(
                        text = placeholder,
                        color = AppColors.placeholderTextColor(),
                        style = AppTheme.typography.body2
                    )
                },
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 44.dp
                )
            )
            // The length counts UTF-16 characters, so "안녕" shows as "2/300". The 16dp end inset
            // matches the field's horizontal content padding.
            Text(
                text = "${value.length}/300",
                color = AppColors.counterTextColor(),
                style = AppTheme.typography.caption1,
                modifier = Modifier
                    .padding(
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .align(Alignment.BottomEnd)
            )
        }//Box
    }
}
