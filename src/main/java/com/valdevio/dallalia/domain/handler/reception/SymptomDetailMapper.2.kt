package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail

object SymptomDetailMapper {

    // Uses the raw detail value as its text.
    fun mapSymptomDetail(symptomDetail: SymptomDetail): CharSequence = symptomDetail.value
}
