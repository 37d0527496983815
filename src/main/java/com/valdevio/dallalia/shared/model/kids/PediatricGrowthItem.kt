/*
 * Pairs one string key with one string value, holding no other state.
 */
package com.valdevio.dallalia.shared.model.kids

data class PediatricGrowthItem(
    val key: String,
    val value: String
)
