/*
 * Two server failure kinds: a status error or a connection error.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ServerErrorType {
    STATUS_ERROR, CONNECT_ERROR
}
