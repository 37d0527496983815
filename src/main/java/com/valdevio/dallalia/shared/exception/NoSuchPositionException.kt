/*
 * Plain Exception subclass whose message defaults to an empty string.
 */
package com.valdevio.dallalia.shared.exception

class NoSuchPositionException(
        message: String = ""
) : Exception(message)
