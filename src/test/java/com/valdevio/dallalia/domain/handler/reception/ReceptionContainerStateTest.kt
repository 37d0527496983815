/*
 * Builds a ReceptionContainerState whose receipt part holds at most one selected symptom and a
 * visible message, then checks buildSummaryText. The summary joins the symptom name, its selected
 * details and the message with slashes and leaves out missing parts. It is null when nothing is
 * left.
 */
package com.valdevio.dallalia.domain.handler.reception

import app.document.additionalsection.AdditionalSectionState
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import dialog.state.ReceiptContainerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import receipt.section.state.SymptomSectionState

/** The summary text that a reception sends with the chosen symptom, its details and the message. */
class ReceptionContainerStateTest {
    /**
     * A null symptom gives an empty symptom list; the message section is always visible here.
     */
    private fun state(symptom: SymptomSectionState.SymptomStateItem?, message: String?) = ReceptionContainerState(
        receiptContainerState = ReceiptContainerState(
            symptomSectionState = SymptomSectionState.defaultState.copy(
                symptomList = listOfNotNull(symptom?.let { ListItem.Item.Selected(it) }),
            ),
            additionalSectionState = AdditionalSectionState(isVisible = true, message = message),
        ),
    )

    /**
     * Three details with the middle one unselected, so only the first and third can reach the
     * summary.
     */
    private val cough = SymptomSectionState.SymptomStateItem(
        "s1", "기침", false, false,
        listOf(
            ListItem.Item.Selected(SymptomDetail("마른기침")),
            ListItem.Item.UnSelected(SymptomDetail("가래")),
            ListItem.Item.Selected(SymptomDetail("밤에 심함")),
        ),
    )

    @Test
    fun joinsSymptomSelectedDetailsAndMessage() {
        // Name, then the selected details joined by a comma in list order, then the message;
        // without a symptom only the message remains, and with an empty message as well the result
        // is null.
        assertEquals("기침/마른기침,밤에 심함/어제부터", state(cough, "어제부터").buildSummaryText())
        assertEquals("어제부터", state(null, "어제부터").buildSummaryText())
        assertNull(state(null, "").buildSummaryText())
    }
}
