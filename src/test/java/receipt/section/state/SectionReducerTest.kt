/*
 * Checks how SectionReducer handles SelectSection on a symptom section that holds two unselected
 * symptoms, is open and has ScreenCommand.Cancel. The reducer is pure, and when it rejects a pick
 * it returns the very same state instance.
 */
package receipt.section.state

import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import command.ScreenCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import receipt.section.state.SymptomSectionState.SymptomStateItem

/** Picking a symptom in the reception's symptom section. */
class SectionReducerTest {
    private val cold = SymptomStateItem("s1", "감기", false, false, null)
    /**
     * The true fourth field is what separates this symptom from cold, and it makes the reducer
     * refuse the symptom for PHONE.
     */
    private val visitOnly = SymptomStateItem("s2", "예방접종", false, true, null)
    private val state = SymptomSectionState.defaultState.copy(
        symptomList = listOf(ListItem.Item.UnSelected(cold), ListItem.Item.UnSelected(visitOnly)),
        sectionState = ScreenCommand.Cancel,
        collapsed = false,
    )

    @Test
    fun selectingASymptomSelectsOnlyItAndClosesTheSection() {
        // Selecting sets the symptom, takes its name as the title, switches the command to Stop
        // and collapses the section.
        val next = SectionReducer().reduce(state, SectionEvent.SelectSection(LorraLorType.PHONE, cold))

        assertEquals(cold, next.selectedSymptom)
        assertEquals("감기", next.title)
        assertEquals(ScreenCommand.Stop, next.sectionState)
        assertEquals(true, next.collapsed)
    }

    @Test
    fun aVisitOnlySymptomCannotBePickedForATelemedicineWay() {
        // assertSame shows that a rejected pick returns the same object; with CONTACT, the same
        // symptom is accepted.
        assertSame(state, SectionReducer().reduce(state, SectionEvent.SelectSection(LorraLorType.PHONE, visitOnly)))
        assertEquals(visitOnly, SectionReducer().reduce(state, SectionEvent.SelectSection(LorraLorType.CONTACT, visitOnly)).selectedSymptom)
    }
}
