package app.ui.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Extends ColumnScope so the weight modifier can size this block at 3 parts against its siblings
 * in the parent Column. It holds three fields: current password, new password, and confirmation.
 */
@Composable
fun ColumnScope.passwordKnownComponent(
    modifier: Modifier = Modifier,
    currentPassword: String,
    isCurrentPasswordError: Boolean,
    onChangeCurrentPassword: (String) -> Unit,
    changePassword: String,
    isChangePasswordError: Boolean,
    onChangeAfterPassword: (String) -> Unit,
    changePasswordCheck: String,
    isChangePasswordCheckError: Boolean,
    onChangeAfterCheckPassword: (String) -> Unit
) {
    // The weight gives the scroll container a bounded height. Content taller than its share then
    // scrolls instead of pushing siblings off screen.
    Column(
        modifier = modifier
            .weight(3f)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        renderPasswordInputField(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            textFieldValue = currentPassword,
            placeText = "비밀번호 (영문,숫자조합 6~20자)",
            placeholderIsError = isCurrentPasswordError,
            onValueChange = onChangeCurrentPassword
        ) { }

        // Uses the same hint text as the current-password field. Each field shows its own error
        // state.
        renderPasswordInputField(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            textFieldValue = changePassword,
            placeText = "비밀번호 (영문,숫자조합 6~20자)",
            placeholderIsError = isChangePasswordError,
            onValueChange = onChangeAfterPassword
        ) { }

        // Its hint is the mismatch message, and it turns red through its own error flag.
        renderPasswordInputField(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            textFieldValue = changePasswordCheck,
            placeText = "비밀번호가 맞지 않습니다.",
            placeholderIsError = isChangePasswordCheckError,
            onValueChange = onChangeAfterCheckPassword
        ) { }

    }
}
