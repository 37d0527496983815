/*
 * Each fragment step carries a fixed display title string.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance.type

enum class FragmentType(
  val title: String
) {
  FRAGMENT_INSURANCE_SELECT("보험사 선택"),
  FRAGMENT_INSURANCE_TERM("청구 약관 동의"),
  /**
   * This entry and the three after it share one title, so title alone can't tell them apart.
   */
  FRAGMENT_MEDICAL_RECORD("청구서 작성"),
  FRAGMENT_DISEASE_AND_ACCIDENT("청구서 작성"),
  FRAGMENT_CLAIM_ACCOUNT("청구서 작성"),
  FRAGMENT_DOCUMENT_LIST("청구서 작성"),
}
