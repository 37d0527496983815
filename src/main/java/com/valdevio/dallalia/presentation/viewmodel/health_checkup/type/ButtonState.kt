/*
 * Pairs a LEFT or RIGHT direction with an enabled flag, compared by value.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup.type

data class ButtonState(
  val direction: Direction,
  val enabled: Boolean,
) {

  enum class Direction {
    LEFT,
    RIGHT,
    ;
  }

}
