/*
 * Two singleton cases, OneButton and TwoButton, so a when over ButtonType can be exhaustive.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup.type

sealed class ButtonType {
  object OneButton : ButtonType()

  object TwoButton : ButtonType()
}
