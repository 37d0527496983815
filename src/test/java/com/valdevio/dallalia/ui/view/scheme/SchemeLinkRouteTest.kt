/*
 * Each test builds SchemeActivity with the task-root flag off so it routes within the running app.
 * It checks which activities were started, their extras, and that the scheme screen finishes
 * itself. The link can come as intent data or, for a push, in a "link" extra.
 */
package com.valdevio.dallalia.ui.view.scheme

import android.content.Intent
import android.net.Uri
import app.maintab.ScreenType2
import com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/** A link opened while the app runs (the scheme screen is not the task root) is routed by DeepLinkHandler to its screen. */
@RunWith(PhoneTestRunner::class)
class SchemeLinkRouteTest {

    @Test
    fun aHomeLinkInARunningAppOpensTheMainScreenOnItsHomeTab() {
        val controller = Robolectric.buildActivity(
            SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://home")),
        )
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        val shadow = shadowOf(activity)
        // All queued starts are drained so the assertions cover every screen opened, not only the
        // first.
        val started = generateSequence { shadow.nextStartedActivity }.toList()
        assertTrue(started.isNotEmpty())
        assertTrue(started.all { it.component?.className == RenewalMainActivity::class.java.name })
        // mapNotNull keeps only intents with a tabs extra, so exactly one start may carry a tab,
        // and it must be HOME.
        assertEquals(listOf(ScreenType2.HOME), started.mapNotNull { it.getSerializableExtra("tabs") })
        // The scheme screen finishes once it has routed the link.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPushLinkExtraRoutesInPlaceOfTheIntentData() {
        // The intent has no data; the link sits in the "link" extra, which the test expects to be
        // routed the same way.
        val push = Intent().putExtra("link", "dallalia://myPage")
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, push)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        val shadow = shadowOf(activity)
        val started = generateSequence { shadow.nextStartedActivity }.toList()
        assertEquals(listOf(ScreenType2.MY_PAGE), started.mapNotNull { it.getSerializableExtra("tabs") })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPharmacyLinkOpensThePharmacyDetail() {
        val controller = Robolectric.buildActivity(
            SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://drugstore/drugstore-1")),
        )
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PharmacyDetailActivity::class.java.name, started.component?.className)
        // The last path segment of the link, drugstore-1, is expected as the PHARMACY_ID extra.
        assertEquals("drugstore-1", started.getStringExtra("PHARMACY_ID"))
        assertTrue(activity.isFinishing)
    }
}
