/*
 * Holds one result flag, isExistRecCode, in a read-only data class.
 */
package com.valdevio.dallalia.presentation.model.user

data class RecCodeCheck (
    val isExistRecCode: Boolean
)
