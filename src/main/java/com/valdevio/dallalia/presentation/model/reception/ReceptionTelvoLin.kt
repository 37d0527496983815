/*
 * Abstract department entry implementing both ItemData and RadioBtnListObject, so one subclass
 * instance can serve in either role while exposing its telemedicine settings, feature flags,
 * questionnaire types and styled state text.
 */
package com.valdevio.dallalia.presentation.model.reception

import item.ItemData

import android.text.SpannableStringBuilder

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.RadioBtnListObject

/**
 * 진료과 목록 데이터, 사전 문진표 사용
 */
abstract class ReceptionTelvoLin() : ItemData, RadioBtnListObject {
    /**
     * Unlike subject and memo, the key and title are non-null for every implementer.
     */
    abstract val unitKey: String
    abstract val unitTitle: String
    abstract val subject: String?
    abstract val telemedicineEnv: TelemedicineEnv?
    abstract val useTelemedicine: Boolean
    abstract val usePaper: Boolean
    abstract val memo: String?
    abstract val useMedicalQuestionnaire: List<HospitalMedicalType>?
    abstract val stateText: SpannableStringBuilder?
    abstract val usePayment: Boolean
}
