/*
 * Two states only: NEED_SELECT_DOCUMENT or PASS, with no attached data.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class DocumentVerifyType {
  NEED_SELECT_DOCUMENT,
  PASS
}
