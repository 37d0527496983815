/*
 * Names the two measurement kinds that a growth record's type field holds.
 */
package com.valdevio.dallalia.shared.model.kids

enum class PediatricType {
    HEIGHT,
    WEIGHT
}
