/*
 * GUIDE and LIST tabs with explicit positions 0 and 1, equal to their ordinals.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.type

enum class ClaimInsuranceTabType(
  val position: Int,
) {
  GUIDE(0),
  LIST(1);
}
