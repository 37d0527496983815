/*
 * Groups three boolean payment flags for a user, each defaulting to false.
 */
package com.valdevio.dallalia.domain.entity.user

data class UserPaymentsEntity(
    val hasPublicKey: Boolean = false,
    val hasSignImage: Boolean = false,
    val hasCard: Boolean = false,
)
