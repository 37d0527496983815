/*
 * Wraps a single non-null email in a data class.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class ResetPassword(val email: String)
