/*
 * Inline wrapper for a latitude Double, with a fixed DEFAULT value.
 */
package com.valdevio.dallalia.shared.model.address

@JvmInline
value class Latitude(val value: Double) {
    companion object {
        val DEFAULT = Latitude(37.497999)
    }
}
