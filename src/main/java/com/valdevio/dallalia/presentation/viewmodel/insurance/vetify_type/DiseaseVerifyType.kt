/*
 * Seven disease, accident and wound cases, with PASS declared as the last constant.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type

enum class DiseaseVerifyType {
  DISEASE_ACCIDENT,
  DISEASE,
  DISEASE_DETAIL,
  ACCIDENT,
  ACCIDENT_DETAIL,
  WOUND,
  WOUND_DETAIL,
  PASS
}
