/*
 * Two outcomes, PASS and PENDING, with no data attached to either.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class AccountVerifyResultType {
  PASS,
  PENDING,
}
