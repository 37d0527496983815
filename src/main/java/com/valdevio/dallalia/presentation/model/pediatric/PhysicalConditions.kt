/*
 * Bundles optional height, weight and temperature so that Java serialization can carry them.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import java.io.Serializable

data class PhysicalConditions(
    val height: Double?,
    val weight: Double?,
    val temperature: Double?
) : Serializable
