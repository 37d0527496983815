package app.vaccination.detail

import androidx.lifecycle.SavedStateHandle
import app.immunization.VaccinationDetailPayload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A vaccine record's detail: the screen's view model reads the payload that
 * VaccinationDetailActivity.createIntent puts under "payload" and shows it, the completion date
 * turned from yyyyMMdd into yyyy.MM.dd and missing fields as empty text.
 */
@RunWith(PhoneTestRunner::class)
class VaccinationDetailViewModelTest {

    @Test
    fun onLoad_showsThePayloadWithTheDateDotted() {
        val payload = VaccinationDetailPayload(
            title = "B형간염",
            vaccinationName = "B형간염 2차",
            round = "2차",
            completeDate = "20240305",
            hospitalName = null,
            vaccineName = "헤파박스"
        )
        val viewModel = VaccinationViewModel(ActionHandler(SavedStateHandle(mapOf("payload" to payload))))

        viewModel.onLoad()
        ShadowLooper.idleMainLooper()

        val state = viewModel.state.value
        assertEquals("B형간염", state.toolbarTitle)
        assertEquals("B형간염 2차", state.vaccinationName)
        assertEquals("2차", state.round)
        assertEquals("2024.03.05", state.completeDate)
        assertEquals("", state.hospitalName)
        assertEquals("헤파박스", state.vaccineName)
    }

    @Test
    fun onLoad_withoutPayload_keepsTheEmptyState() {
        val viewModel = VaccinationViewModel(ActionHandler(SavedStateHandle()))

        viewModel.onLoad()
        ShadowLooper.idleMainLooper()

        assertEquals(VaccinationContract.State.EMPTY, viewModel.state.value)
    }
}
