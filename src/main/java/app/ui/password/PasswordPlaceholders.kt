package app.ui.password

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import design.theme.AppTheme

/** The placeholders of the password reset's new-password field and its repeat field (PasswordForgotComponent). */
fun passwordPlaceholder(): @Composable () -> Unit = {
    Text(text = "새 비밀번호", style = AppTheme.typography.body2)
}

fun passwordCheckPlaceholder(): @Composable () -> Unit = {
    Text(text = "새 비밀번호 확인", style = AppTheme.typography.body2)
}
