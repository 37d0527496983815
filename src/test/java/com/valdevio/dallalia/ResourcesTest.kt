/*
 * Checks that resources resolve under the test runner, both the app's own string and a library's
 * theme and colour state lists reached through that library's R class.
 */
package com.valdevio.dallalia

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The resources that libs/aapt.py links: the app's own, and the libraries' under their own R packages. */
@RunWith(PhoneTestRunner::class)
class ResourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun appStringsComeFromTheLinkedApk() {
        // app_name must resolve to this exact text from the app's resources.
        assertEquals("Dallalia", context.getString(R.string.app_name))
    }

    @Test
    fun libraryThemesAndColorStateListsResolve() {
        // MaterialButton needs a Material Components theme on its context, so the button is built
        // inside one rather than on the bare application context.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val button = MaterialButton(themed)
        // A non-null background tint shows the library's colour state list was found and inflated.
        assertNotNull(button.backgroundTintList)
    }
}
