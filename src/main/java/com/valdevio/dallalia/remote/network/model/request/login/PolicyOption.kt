/*
 * Both fields default to null, and value is a var, so it can change after construction.
 */
package com.valdevio.dallalia.remote.network.model.request.login

data class PolicyOption(
    val field: String? = null,
    var value: Boolean? = null
)
