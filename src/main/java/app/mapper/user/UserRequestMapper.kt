/*
 * Converts user reset-password entities into the data-layer body, path and query objects, and
 * converts payments data back into a domain entity, copying each field one to one.
 */
package app.mapper.user

import com.valdevio.dallalia.data.model.user.UserPaymentsData
import com.valdevio.dallalia.data.model.user.UserResetPasswordData
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity

fun UserResetPasswordEntity.PasswordBody.Forgot.toResetPasswordBody() = UserResetPasswordData.Body(
    password = password,
    repeatPassword = repeatPassword,
)

fun UserResetPasswordEntity.Path.toResetPasswordPath() = UserResetPasswordData.Path(
    uniqueId,
)

/**
 * These arguments are passed by position, so their order must match the Query constructor's
 * parameter order.
 */
fun UserResetPasswordEntity.Query.toResetPasswordQuery() = UserResetPasswordData.Query(
    index,
    di,
    name,
    phoneNumber,
    timeStamp,
    hmac,
)

fun UserPaymentsData.toPaymentsEntity() = UserPaymentsEntity(
    hasPublicKey = hasPublicKey,
    hasSignImage = hasSignImage,
    hasCard = hasCard,
)
