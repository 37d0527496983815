package app.mapper.user

import com.valdevio.dallalia.data.model.user.UserChangePasswordData
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity

/**
 * Copies the three password fields into the data-layer body.
 */
fun UserResetPasswordEntity.PasswordBody.Known.toChangePasswordData() = UserChangePasswordData(
    oldPassword = oldPassword,
    password = password,
    repeatPassword = repeatPassword
)
