/*
 * Three mutable flags telling whether a public key, sign image and card exist.
 */
package com.valdevio.dallalia.presentation.model.user

data class UserPayment(
    var hasPublicKey: Boolean,
    var hasSignImage: Boolean,
    var hasCard: Boolean
)
