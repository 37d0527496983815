/*
 * Holds a create-user response: a numeric code, an optional status and message, and a required
 * token.
 */
package com.valdevio.dallalia.presentation.model.result

data class CreateUserResult (var code: Int = 0,
                             var status: String? = null,
                             var message: String? = null,
                             var token: String)
