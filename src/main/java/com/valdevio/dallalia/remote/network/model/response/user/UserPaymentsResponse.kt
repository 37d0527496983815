/*
 * Flags saying whether a public key, sign image and card exist.
 */
package com.valdevio.dallalia.remote.network.model.response.user

data class UserPaymentsResponse(
    val hasPublicKey : Boolean,
    val hasSignImage : Boolean,
    val hasCard : Boolean
)
