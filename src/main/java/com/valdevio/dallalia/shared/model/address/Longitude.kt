/*
 * Inline wrapper for a longitude Double, with a fixed DEFAULT value.
 */
package com.valdevio.dallalia.shared.model.address

@JvmInline
value class Longitude(val value: Double) {
    companion object {
        val DEFAULT = Longitude(127.02763)
    }
}
