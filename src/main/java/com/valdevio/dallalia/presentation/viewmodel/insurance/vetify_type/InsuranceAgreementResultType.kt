/*
 * PASS or PENDING outcome; the trailing semicolon adds nothing after the constants.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class InsuranceAgreementResultType {
  PASS,
  PENDING;
}
