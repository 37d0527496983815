/*
 * Wraps one non-null type string in a data class.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class TypeBody(val type: String)
