/*
 * Data class wrapping a single Boolean named exposure.
 */
package com.valdevio.dallalia.presentation.model.crm

data class TorroVelExistResult(
    val exposure : Boolean
)
