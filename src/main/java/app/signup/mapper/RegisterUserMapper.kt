/*
 * Copies each field of a signup entity response into the data-layer
 * RegisterUserDataParams.Response, passing them positionally in a fixed order.
 */
package app.signup.mapper

import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams

fun RegisterUserEntityParams.Response.toRegisterUserDataResponse() : RegisterUserDataParams.Response {
    // Arguments are positional, so their order must match the constructor's parameter order, or
    // same-typed fields such as email and password could be silently swapped.
    return RegisterUserDataParams.Response(
        email,
        password,
        name,
        birthDate,
        phone,
        gender,
        nationalInfo,
        nickname,
        address,
        ci,
        di
    )
}
