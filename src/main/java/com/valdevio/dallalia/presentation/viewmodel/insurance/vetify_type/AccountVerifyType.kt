/*
 * Six account field cases followed by PASS; declaration order fixes each ordinal and compareTo
 * result.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class AccountVerifyType {
  CONTRACT_NUMBER,
  ACCOUNT_TYPE,
  AUTO_BANK,
  ACCOUNT_NUMBER,
  ACCOUNT_BANK,
  ACCOUNT_HOLDER_NAME,
  PASS
}
