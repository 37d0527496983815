/*
 * Lists four wait count options, NONE among them, without attached data.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class WaitCountOption {
    UNDER_FIVE, WAIT_TIME, WAIT_COUNT, NONE
}
