/*
 * Groups the reset payload under a sealed class as a nested Body, which does not subclass it.
 */
package com.valdevio.dallalia.remote.network.model.request.user

sealed class UserResetPasswordRequest {

    /**
     * Holds the new password and its repeat; nothing here checks that they match.
     */
    data class Body(
        //비밀번호
        val password : String,
        //비밀번호 확인
        val repeatPassword : String
    )
}
