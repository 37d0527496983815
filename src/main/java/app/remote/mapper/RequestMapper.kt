/*
 * Stateless converters that copy fields by position from data-layer password models into network
 * request bodies.
 */
package app.remote.mapper

import com.valdevio.dallalia.data.model.user.UserChangePasswordData
import com.valdevio.dallalia.data.model.user.UserResetPasswordData
import com.valdevio.dallalia.remote.network.model.request.user.UserChangePasswordRequest
import com.valdevio.dallalia.remote.network.model.request.user.UserResetPasswordRequest

/** Maps the data layer's password models to the request bodies that app.remote.api.UserApi sends. */
object RequestMapper {
    /**
     * Copies both fields unchanged; nothing here checks that password and repeatPassword match.
     */
    fun toResetPasswordBody(body: UserResetPasswordData.Body) =
        UserResetPasswordRequest.Body(body.password, body.repeatPassword)

    /**
     * The arguments are positional, so their order must follow the request's constructor: old
     * password, new password, repeat.
     */
    fun toChangePasswordRequest(data: UserChangePasswordData) =
        UserChangePasswordRequest(data.oldPassword, data.password, data.repeatPassword)
}
