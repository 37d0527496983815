/*
 * Builds SelteTiaViewModel from the app component's review API, error message provider and
 * analytics manager. It then calls handleAction directly with prepared states and collects every
 * event. A toggle that would make a fourth choice yields nothing. Otherwise a toggle yields a new
 * satisfaction list followed by the register button state. With a satisfaction type set, the
 * button is selected, and without one it stays unselected.
 */
package app.seltetia

import androidx.lifecycle.SavedStateHandle
import app.designsystem.compose.SelectionState
import app.di.AppComponent
import com.valdevio.dallalia.domain.usecase.review.GetReviewSatisfactionInfoUseCase
import com.valdevio.dallalia.domain.usecase.review.PostSelteTiaUseCase
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import componentsupport.ComponentSource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.PhoneTestRunner

/** The review form's choice rule: at most three satisfaction items, and the register button follows the choice. */
@RunWith(PhoneTestRunner::class)
class SelteTiaViewModelTest {

    /**
     * The collaborators come from the component, cast from the Robolectric application.
     */
    private val handler = ((RuntimeEnvironment.getApplication() as ComponentSource).component as AppComponent.Component).let {
        SelteTiaViewModel(SavedStateHandle(), GetReviewSatisfactionInfoUseCase(it.reviewApi()),
            PostSelteTiaUseCase(it.reviewApi()), it.errorMessageProvider(), it.analyticsManager())
    }

    /**
     * Four items with the first three ticked, so the limit of three is already reached.
     */
    private val items = (1..4).map { Satisfaction("good-$it", "choice $it", isSelected = it <= 3) }

    /**
     * Runs one action against the given state and collects its flow to completion.
     */
    private fun run(state: SelteTiaCreateState, action: SatisfactionAction) =
        runBlocking { handler.handleAction(state, action).toList() }

    @Test
    fun aFourthChoiceIsIgnoredAndUntickingOneFreesASlot() {
        val state = SelteTiaCreateState.EMPTY.copy(satisfactionType = SatisfactionType.GOOD, satisfactionList = items)
        // Ticking the fourth, unticked item emits no event at all.
        assertTrue(run(state, SatisfactionAction.ToggleSatisfaction(items[3])).isEmpty())

        // Unticking the first item flips only its flag. The list event comes first and the button
        // state second.
        val events = run(state, SatisfactionAction.ToggleSatisfaction(items[0]))
        val list = (events[0] as SatisfactionEvent.FetchEvent.FetchSatisfactionList).satisfactionList
        assertEquals(listOf(false, true, true, false), list.map { it.isSelected })
        assertEquals(SelectionState.SELECTED, (events[1] as SatisfactionEvent.FetchEvent.FetchRegisterButtonState).state)
    }

    @Test
    fun theRegisterButtonStaysOffWithoutASatisfaction() {
        val state = SelteTiaCreateState.EMPTY.copy(satisfactionList = items.map { it.copy(isSelected = false) })
        // Even with no satisfaction type, the second event is still the button state.
        val events = run(state, SatisfactionAction.ToggleSatisfaction(state.satisfactionList[0]))
        assertEquals(SelectionState.UNSELECTED, (events[1] as SatisfactionEvent.FetchEvent.FetchRegisterButtonState).state)
    }
}
