/*
 * Launches the splash from the package's launcher intent with a signing certificate installed,
 * then waits until the refusal text shows. That text may sit in a window other than the
 * activity's. So screenTexts gathers text from every attached root view the window manager holds,
 * and texts walks each root. Compose roots give their merged semantics text, TextViews give their
 * text, and other ViewGroups are searched through their children. The test then checks that
 * exactly one integrity request was made and that the splash started no other activity.
 */
package com.valdevio.dallalia.feature.misc.splash

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * From the launcher the splash runs its checks against the backend and, as the integrity
 * server refuses this build (403), ends at its own "not verified" dialog and goes no further.
 */
@RunWith(PhoneTestRunner::class)
class SplashActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = TestSession.startBackend()
    }

    @After
    fun stopBackend() {
        TestSession.end(backend)
    }

    @Test
    fun theLauncherStartEndsAtTheSignatureVerdictWhenTheIntegrityServerRefuses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An installed app carries a signing certificate; Robolectric's package has none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = SigningInfo().also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0123456789abcdef".repeat(8))))
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Confirms that the manifest's launcher entry is the splash before driving it.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val verdict = "똑닥 앱이 올바른 인증 방법으로 인증되지 않았습니다.\n안정성을 위해 앱 실행이 제한됩니다."
        waitFor(stepMillis = 100) { verdict in screenTexts() }

        assertTrue(screenTexts().toString(), verdict in screenTexts())
        // Exactly one integrity request had been made when the check ran.
        assertEquals(1, backend.state.integrityRequests.size)
        // nextStartedActivity is null when the splash started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun screenTexts(): List<String> {
        // WindowManagerGlobal is a hidden class, reached by reflection; its mViews field lists
        // every root view added to a window, dialog windows included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots: List<View> = ReflectionHelpers.getField(global, "mViews")
        // Detached roots are dropped, so closed windows add no stale text.
        return roots.filter { it.isAttachedToWindow }.flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is GONE or INVISIBLE contributes nothing, and neither do its children.
        view.visibility != View.VISIBLE -> emptyList()
        // RootForTest is checked before ViewGroup, because a Compose root view is also a ViewGroup
        // and would otherwise be walked as plain children with no texts.
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
