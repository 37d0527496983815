package app.period.viewmodel

import com.valdevio.dallalia.presentation.model.medical_record.FilterInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/**
 * The medical records' reception-state filter: the option the sheet applies becomes the list's
 * filter (its value is the request's state) and reloads the list; choosing without applying
 * changes nothing.
 */
@RunWith(PhoneTestRunner::class)
class DialogViewModelTest {

    @Test
    fun appliedOptionBecomesTheListFilterAndReloads() {
        val viewModel = DialogViewModel()
        var reloads = 0
        viewModel.output.refreshEvent.observeForever { reloads++ }
        viewModel.output.filterInfoData.observeForever { }

        val complete = viewModel.bindings.filterListData.value!!.first { it.key == "진료완료" }
        viewModel.listener.selectFilter(complete)
        assertNull(viewModel.output.filterInfoData.value)
        assertEquals(0, reloads)

        viewModel.listener.applyFilter()
        assertEquals(FilterInfo("진료완료", "complete"), viewModel.output.filterInfoData.value)
        assertEquals(1, reloads)
    }
}
