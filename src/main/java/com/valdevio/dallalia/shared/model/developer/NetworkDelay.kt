/*
 * Associates a string key with a delay held as Long.
 */
package com.valdevio.dallalia.shared.model.developer

data class NetworkDelay (
    val key: String,
    val delay: Long
)
