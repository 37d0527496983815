/*
 * Wraps a single non-null exposure flag as an immutable value.
 */
package com.valdevio.dallalia.data.model.crm

data class TorroVelExistResultData(
    val exposure: Boolean
)
