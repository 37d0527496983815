/*
 * Bundles an SNS login type and token with the plain user registration fields into one sealed
 * response type.
 */
package com.valdevio.dallalia.domain.usecase.signup.params

sealed class RegisterSNSUserEntityParams(
) {
    data class Response(
        val type: String,
        val snsToken: String,
        val registerUserEntity: RegisterUserEntityParams.Response,
    ): RegisterSNSUserEntityParams()
}
