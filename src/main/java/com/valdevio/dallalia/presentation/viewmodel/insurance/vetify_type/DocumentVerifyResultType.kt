/*
 * PASS or PENDING outcome, with the same constants as DiseaseVerifyResultType.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class DocumentVerifyResultType {
  PASS,
  PENDING
}
