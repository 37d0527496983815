/*
 * Closed set of section choices, each case carrying its own payload; because the class is sealed,
 * a when over SelectedSection can cover every case exhaustively.
 */
package com.valdevio.dallalia.shared.model.reception.state

import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

sealed class SelectedSection {

    /**
     * Singleton case that carries no data.
     */
    object None : SelectedSection()

    data class Comment(
        val message: String
    ) : SelectedSection()

    data class Symptom(
        val symptom: SymptomEntity.Response?
    ) : SelectedSection()

    /**
     * The fully qualified type is needed because this nested class shares the simple name
     * SymptomDetail.
     */
    data class SymptomDetail(
        val symptomDetailList: List<com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail>
    ) : SelectedSection()

    data class TelvoLin(
        val telvoLin: TelvoLinEntity.Response.Item
    ) : SelectedSection()

    /**
     * Omitting the argument yields CONTACT.
     */
    data class LorraLor(
        val lorraLorType: LorraLorType = LorraLorType.CONTACT
    ) : SelectedSection()

    data class User(
        val user: WrappingUser
    ) : SelectedSection()
}
