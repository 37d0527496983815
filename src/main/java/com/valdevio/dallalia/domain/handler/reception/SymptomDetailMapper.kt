package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail

/**
 * The extension lives inside the object, so callers must bring it into scope with
 * with(SymptomDetailMapper).
 */
internal object SymptomDetailMapper {
	fun SymptomDetail.asCharSequence(): CharSequence = name

	// Uses the raw detail name as its text.
	fun mapSymptomDetail(symptomDetail: SymptomDetail): CharSequence = symptomDetail.name
}
