/*
 * PASS or PENDING outcome, the same constants as the other result enums.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class InsuranceVerifyResultType {
  PASS,
  PENDING
}
