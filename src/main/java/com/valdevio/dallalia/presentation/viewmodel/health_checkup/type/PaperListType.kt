/*
 * Two document list kinds, each tied to a fixed position, 0 or 1.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup.type

enum class PaperListType(
  val position: Int
) {
  MEDICAL_DOCUMENT(0),
  CHECK_UP_DOCUMENT(1),
}
