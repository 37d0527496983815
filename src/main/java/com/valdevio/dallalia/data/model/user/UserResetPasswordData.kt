/*
 * Groups the parts of a password-reset request: a Query, a Path with uniqueId, and a Body with the
 * new password entered twice.
 */
package com.valdevio.dallalia.data.model.user

sealed class UserResetPasswordData {

    /**
     * Query is only nested and does not extend the sealed class, so a when over its subtypes
     * covers just Path and Body.
     */
    data class Query(
        val index: String,
        val di: String,
        val name: String,
        val phoneNumber: String,
        val timeStamp: String,
        val hmac: String
    )

    data class Path(
        val uniqueId: String
    ) : UserResetPasswordData()

    data class Body(
        val password: String,
        val repeatPassword: String
    ) : UserResetPasswordData()

}
