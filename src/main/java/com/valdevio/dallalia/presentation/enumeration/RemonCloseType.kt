/*
 * Close reasons: MINE, OTHER, OTHER_UNEXPECTED or UNKNOWN.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class RemonCloseType {
    MINE, OTHER, OTHER_UNEXPECTED, UNKNOWN
}
