/*
 * Pairs an Int dormant term with a name that may be null.
 */
package com.valdevio.dallalia.domain.entity.dormant_user

data class DravaVanInfoEntity(
    val name: String?,
    val dormantTerm: Int
)
