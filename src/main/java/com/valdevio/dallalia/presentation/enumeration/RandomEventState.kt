/*
 * The state of a random event: still available, won or lost.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class RandomEventState {
    AVAILABLE, WIN, LOSE
}
