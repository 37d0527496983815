/*
 * Inflates layout_page_edit by itself, outside any fragment, under an AppCompat light theme. It
 * finds the page's only multi-line input field by walking the view tree, then checks that text set
 * on the field's inner EditText reads back unchanged through the field's text.
 */
package com.valdevio.dallalia.ui.view.membership.unsubscribe

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.core_design.component.DDSMultiLineInputField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The unsubscribe reasons page (layout_page_edit, the page of MembershipUnsubscribeReasonsFragment). */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeReasonsFragmentTest {

    /**
     * This is a depth-first walk. A matching field is returned without looking inside it, and
     * views that are not groups add nothing.
     */
    private fun inputFields(view: View): List<DDSMultiLineInputField> = when (view) {
        is DDSMultiLineInputField -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { inputFields(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theOtherReasonFieldTakesTheTextTyped() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // single() fails the test if the layout holds no field or more than one.
        val field = inputFields(LayoutInflater.from(context).inflate(R.layout.layout_page_edit, null)).single()
        field.editText.setText("이사를 가요")
        assertEquals("이사를 가요", field.text)
    }
}
