/*
 * Three screens whose positions 0 to 2 equal their declaration order and ordinal.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup.type

enum class ScreenType(
  val position: Int
) {
  TARGET_INQUIRY(0),
  RESERVATION(1),
  RECEPTION_INFORMATION(2)
}
