/*
 * Pairs a number with an early childhood state type as one immutable value.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model

import com.valdevio.dallalia.presentation.enumeration.EarlyChildhoodStateType

data class HeaderToDetail(
    val number: Int,
    val earlyChildhoodStateType: EarlyChildhoodStateType,
)
