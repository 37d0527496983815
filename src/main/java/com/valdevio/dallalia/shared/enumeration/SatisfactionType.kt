/*
 * Lists three satisfaction values: GOOD, BAD and a DEFAULT value.
 */
package com.valdevio.dallalia.shared.enumeration

enum class SatisfactionType {
    GOOD,
    BAD,
    DEFAULT
}
