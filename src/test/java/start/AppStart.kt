package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.network.BackendOverride
import backend.BackendStandIn
import backend.ServerStatusRecord
import com.valdevio.dallalia.ui.view.main.MainIntentResolver
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The program's start, under Robolectric as a phone would run it (README, "Starting the program"):
 * starts the backend stand-in, points the app's clients at it, lets Robolectric build the manifest's
 * Application (after the manifest's content providers, as a phone: PhoneTestRunner), then launches
 * - by default the manifest's launcher activity (the splash, which runs its protection checks and
 *   shows its verdict), or
 * - with -Dstart.from=main the main screen behind those checks, opened with the intent the program's
 *   own IntentResolver builds for the splash's "go to main" step, after the splash's data step
 *   (TestSession.loadSplashData), as the splash runs it once its checks have passed.
 * With -Dstart.serverStatus=STATUS the stand-in's server status file answers STATUS (default "success"; any
 * other status is the server's trouble, which the splash's server check sends to the server-error page).
 * It prints the texts on the screen (every window: activity and dialogs), the activity that the
 * screen started next if any, and saves a screenshot (-Dstart.out, default target/start).
 */
@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        val backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        System.getProperty("start.serverStatus")?.takeIf { it.isNotBlank() && !it.equals("success", true) }?.let {
            backend.state.serverStatus = ServerStatusRecord(it, "점검 중입니다",
                "서비스 점검 중입니다. 잠시 후 다시 이용해 주세요.", "${backend.baseUrl}web/notice")
        }
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            signPackage(app)
            val fromMain = System.getProperty("start.from", "launcher") == "main"
            val intent = if (fromMain) {
                MainIntentResolver().buildIntent(app, Intent())
            } else {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
                    ?: error("The manifest names no launcher activity")
            }
            if (fromMain) TestSession.loadSplashData()
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            settle()

            println("== Screen: ${activity.javaClass.name}")
            screenTexts().forEach { println("  $it") }
            shadowOf(activity).nextStartedActivity?.let { println("== Started next: ${it.component?.className ?: it}") }
            if (activity.isFinishing) println("== The activity finished")

            val out = File(System.getProperty("start.out", "target/start"))
            out.mkdirs()
            val file = File(out, if (fromMain) "main.png" else "launcher.png")
            screenshot(activity, file)
            println("== Screenshot: ${file.absolutePath}")
        } finally {
            System.clearProperty(BackendOverride.PROPERTY)
            backend.shutdown()
        }
    }

    /**
     * An installed app always carries its signing certificate (the splash's integrity check hashes
     * it); Robolectric's package has none. This one is a throw-away certificate of the start command:
     * the integrity stand-in refuses it like any other.
     */
    private fun signPackage(app: Application) {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo().also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0123456789abcdef".repeat(8))))
        }
    }

    /**
     * Runs the main looper (frames, posted work, delays) while the app's background calls to the
     * stand-in finish: until the screen's texts have not changed for two seconds (30 s at most).
     */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var last = emptyList<String>()
        var stable = 0
        for (i in 0 until 600) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            val texts = screenTexts()
            stable = if (texts == last) stable + 1 else 0
            last = texts
            if (stable >= 40) break
        }
    }

    /** The window roots, bottom to top: the activity, then its dialogs. */
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views: List<View> = ReflectionHelpers.getField(global, "mViews")
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    private fun screenTexts(): List<String> = windowRoots().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node ->
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
                    .map { it.text }
            }
            .filter { it.isNotBlank() }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the activity's window, then each dialog window over a dim, where it stands on screen. */
    private fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        windowRoots().filter { it !== decor }.forEach { root ->
            canvas.drawColor(0x99000000.toInt())
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            val x = if (root.width < decor.width) at[0].takeIf { it > 0 } ?: ((decor.width - root.width) / 2) else 0
            val y = if (root.height < decor.height) at[1].takeIf { it > 0 } ?: ((decor.height - root.height) / 2) else 0
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
