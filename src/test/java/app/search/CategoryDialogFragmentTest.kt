/*
 * Shows CategoryDialogFragment in a Robolectric activity against a started backend. It polls with
 * waitFor at each stage, because the department list, the "more" expansion and the closing of the
 * sheet all settle asynchronously. The caller listens for a fragment result on the activity's
 * fragment manager. The test binds one row by hand and clicks its button to make the pick.
 */
package app.search

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.search.databinding.DialogSearchCategoryBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The search's department sheet, injected by the component, lists the server's departments after
 * "전체" with the current one selected, first nine then all on "more"; a pick is handed back to the
 * caller under "selected_category_name" and the sheet closes.
 */
@RunWith(PhoneTestRunner::class)
class CategoryDialogFragmentTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Started fresh for each test and shut down in tearDown.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun listsTheServersDepartmentsWithTheCurrentOneSelectedAndHandsBackThePick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: String? = null
        // Registered before the sheet is shown so no result goes unheard. The request key and the
        // bundle key are the same string.
        activity.supportFragmentManager.setFragmentResultListener("selected_category_name", activity) { _, bundle ->
            picked = bundle.getString("selected_category_name")
        }
        // The argument is the current department, which is the one the list marks selected.
        val sheet = CategoryDialogFragment.newInstance("이비인후과")
        sheet.show(activity.supportFragmentManager, "category")
        // Checking view first keeps viewBinding from being read before the view exists, and the
        // adapter check waits for the server's list.
        waitFor(stepMillis = 20) { sheet.view != null && (sheet.viewBinding.rvCategory.adapter?.itemCount ?: 0) > 0 }

        val binding: DialogSearchCategoryBinding = sheet.viewBinding
        val adapter = binding.rvCategory.adapter as CategoryAdapter
        // Nine rows before "more": the all entry first, then eight departments.
        assertEquals(
            listOf("전체", "소아청소년과", "이비인후과", "내과", "피부과", "안과", "치과", "가정의학과", "정형외과"),
            adapter.currentList.map { it.name })
        assertEquals(listOf("이비인후과"), adapter.currentList.filter { it.isSelected }.map { it.name })

        binding.btnMore.performClick()
        // "More" appends two departments, making eleven rows.
        waitFor(stepMillis = 20) { adapter.currentList.size == 11 }
        assertEquals(listOf("산부인과", "비뇨의학과"), adapter.currentList.takeLast(2).map { it.name })

        // The holder is created and bound directly rather than taken from the laid-out list.
        // Position 3 is the fourth name listed above.
        val holder = adapter.createViewHolder(binding.rvCategory, 0)
        adapter.bindViewHolder(holder, 3)
        holder.itemView.findViewById<TextView>(R.id.btnItem)!!.performClick()
        // Waits for both the result and the dismissal, since either can land first.
        waitFor(stepMillis = 20) { picked != null && !sheet.isAdded }

        assertEquals("내과", picked)
        assertFalse(sheet.isAdded)
    }
}
