/*
 * Bundles a child with an optional body temperature condition and an optional fever reducer;
 * either may be null independently.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model

import com.valdevio.dallalia.presentation.enumeration.BodyTemperatureConditionType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer

data class PediatricRegister(
    val child: Child,
    val bodyTemperatureConditionType: BodyTemperatureConditionType?,
    val feverReducer: FeverReducer?,
)
