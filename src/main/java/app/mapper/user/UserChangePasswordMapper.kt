package app.mapper.user

import com.valdevio.dallalia.data.model.user.UserChangePasswordData
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity

/**
 * Renames fields: password becomes newPassword, repeatPassword becomes confirmPassword.
 */
fun UserResetPasswordEntity.PasswordBody.Known.toChangePasswordData() = UserChangePasswordData(
    oldPassword = oldPassword,
    newPassword = password,
    confirmPassword = repeatPassword
)
