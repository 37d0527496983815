/*
 * Four person, date and personal number cases, with PASS declared last.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class VerifyType {
  INSURED_PERSON,
  DATE,
  PERSONAL_NUMBER,
  CHECK_CORRECT_PERSONAL_NUMBER,
  PASS
}
