/*
 * Draws a bordered row with an editable front-number field, a dash and a clickable row of dots for
 * the back number. The front field shows only what the caller passes back as frontNumber, so
 * typing takes effect only through onFrontNumberChange. The back digits are never drawn as text.
 * The caller supplies them as a CharArray and fills them through its own pad after
 * onBackNumberClick.
 */
package residentnumber

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valdevio.dallalia.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The resident number: the six front digits (the birth date) typed in, then a dash and the seven
 * back digits, drawn as dots and named "주민등록번호 뒷자리"; tapping them opens the back-number pad ([onBackNumberClick]).
 */
@Composable
fun ResidentNumberInputField(
    modifier: Modifier = Modifier,
    frontNumber: String,
    onFrontNumberChange: (String) -> Unit,
    onBackNumberClick: () -> Unit,
    backNumber: CharArray,
    focusRequester: FocusRequester,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, AppColors.Gray200, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Input is cleaned before it reaches the caller: digits only, first six kept, so pasting
        // "90a01-1234" sends "900112". This field and the dot row each take weight 1f of the width
        // left after the dash.
        BasicTextField(
            value = frontNumber,
            onValueChange = { value -> onFrontNumberChange(value.filter { it.isDigit() }.take(6)) },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            textStyle = AppTheme.typography.body1,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        Text(text = "-", modifier = Modifier.padding(horizontal = 8.dp), style = AppTheme.typography.body1)
        val backNumberLabel = stringResource(R.string.resident_number_back)
        // Gives the dot row a spoken label; the dots themselves carry no text.
        Row(
            modifier = Modifier
                .weight(1f)
                .semantics { contentDescription = backNumberLabel }
                .clickable(onClick = onBackNumberClick),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // One dot per array slot, so the dot count follows backNumber.size rather than a fixed
            // seven.
            backNumber.forEach { digit ->
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .drawBehind {
                            // A digit slot is filled and any other char shows as empty. For a
                            // 7-slot array holding three digits and four non-digits, three dots
                            // draw in hiddenDigit and four in emptySlot.
                            drawCircle(color = if (digit.isDigit()) AppColors.hiddenDigit else AppColors.emptySlot)
                        }
                )
            }
        }
    }
}
