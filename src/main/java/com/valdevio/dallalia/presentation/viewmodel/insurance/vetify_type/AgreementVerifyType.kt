/*
 * Two states only: NON_READ or PASS, with no attached data.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class AgreementVerifyType {
  NON_READ,
  PASS
}
