/*
 * Four mutually exclusive wait-count options, with NONE among them.
 */
package com.valdevio.dallalia.shared.enumeration.receipt

enum class WaitCountOption {
    UNDER_FIVE, WAIT_TIME, WAIT_COUNT, NONE
}
