/*
 * Exception that stores the given uri and builds its message by appending it to a fixed prefix.
 */
package com.valdevio.dallalia.shared.exception

class WrongUriException(
        val uri: String = ""
): Exception("Wrong Uri : $uri")
