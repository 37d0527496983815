/*
 * PASS or PENDING outcome, the same pair as the other result enums here.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class DiseaseVerifyResultType {
  PASS,
  PENDING
}
