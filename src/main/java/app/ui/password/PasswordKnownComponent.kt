/*
 * Lays out three password fields (current, new and confirmation) in a vertically scrolling column
 * with 24 dp between them. It holds no state: each field shows the value and error flag the caller
 * passes in and reports edits through its own callback, so the caller must feed the updated text
 * back for typing to appear.
 */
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
    // As a ColumnScope extension, the column can use weight(3f) to take three parts of the
    // parent's height against its siblings' weights, and scrolling then happens within that
    // height.
    Column(
        modifier = modifier
            .weight(3f)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PasswordInputComponent(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            value = currentPassword,
            noticeMessage = "비밀번호 (영문,숫자조합 6~20자)",
            isError = isCurrentPasswordError,
            onChangeValue = onChangeCurrentPassword
        ) { }

        PasswordInputComponent(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            value = changePassword,
            noticeMessage = "비밀번호 (영문,숫자조합 6~20자)",
            isError = isChangePasswordError,
            onChangeValue = onChangeAfterPassword
        ) { }

        // The confirmation field shows a mismatch notice instead of the format rule that the first
        // two fields share, and its error state still comes only from the caller.
        PasswordInputComponent(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth(),
            value = changePasswordCheck,
            noticeMessage = "비밀번호가 맞지 않습니다.",
            isError = isChangePasswordCheckError,
            onChangeValue = onChangeAfterCheckPassword
        ) { }

    }
}
