/*
 * Holds a nullable name and an integer dormantTerm, with no logic.
 */
package com.valdevio.dallalia.data.model.dormant_user

data class DravaVanInfoData(
  val name: String?,
  val dormantTerm: Int
)
