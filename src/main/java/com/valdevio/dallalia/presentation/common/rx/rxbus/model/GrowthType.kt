/*
 * Wraps a single growth list type value in a data class with value equality.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model

import com.valdevio.dallalia.presentation.enumeration.GrowthListType

data class GrowthType(
    val type: GrowthListType,
)
