/*
 * Turns data-layer registration params into the network request model by copying eleven fields
 * across by name.
 */
package app.mapper.login

import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams
import com.valdevio.dallalia.remote.network.model.request.login.RegisterUserRequest

/**
 * Values pass through unchanged, with no validation or formatting, so whatever the params hold
 * reaches the request as is.
 */
fun RegisterUserDataParams.Response.toRegisterUserRequest(): RegisterUserRequest.Response =
    RegisterUserRequest.Response(
        email = email,
        password = password,
        name = name,
        birthDate = birthDate,
        phone = phone,
        gender = gender,
        nationalInfo = nationalInfo,
        nickname = nickname,
        address = address,
        ci = ci,
        di = di
    )
