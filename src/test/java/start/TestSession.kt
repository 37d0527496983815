package start

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.InspectionEndpoints
import backend.SeedData
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.splash.SplashApiEntity
import componentsupport.ComponentSource
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * The steps that the tests share: the backend stand-in started with the app's hosts pointed at it,
 * the seeded user signed in as the app keeps a session (stored tokens, then the user fetched), the splash's
 * data step (what the splash loads once its checks have passed), the session ended, the main looper run until a condition holds, and the texts of a Compose screen.
 */
object TestSession {

    /** Starts a backend stand-in on loopback and points the app's hosts at it (BackendOverride). */
    fun startBackend(): BackendStandIn =
        BackendStandIn().start().also { System.setProperty(BackendOverride.PROPERTY, it.baseUrl) }

    /**
     * Signs in the seeded user: the refresh token and the tokens stored, then the user fetched from the stand-in, and
     * the splash's data step run as the splash runs it with a saved session ([loadSplashData]).
     */
    fun signIn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30))
        UserManager.getUserInfo().blockingGet()
        loadSplashData()
    }

    /**
     * The splash's data step, as the splash runs it once its checks have passed (SplashActionProcessor): the
     * program's own SplashDataLoader.loadSplashData (remote config, splash banner, reception messages, version,
     * push subscription, the user when a session is saved), then the remote config and the reception messages kept
     * through the component's SplashConfigStore (AppGlobals.remotePref). Starts behind the splash run it first.
     */
    fun loadSplashData() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as ComponentSource).component as AppComponent.Component
        val store = component.splashConfigStore()
        var result: UiState<SplashApiEntity.Response>? = null
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.launch(Dispatchers.IO) { result = component.splashDataLoader().loadSplashData(store.version).first() }
        waitFor(30_000) { result != null }
        job.cancel()
        val data = (result as? UiState.Success<*>)?.data as? SplashApiEntity.Response
            ?: error("The splash's data step ended with ${(result as? UiState.Error)?.error ?: "no answer"}")
        store.saveConfig(data.ddocdocRemoteConfig)
        store.setJson(data.receptionMessageObject)
    }

    /**
     * Starts the stand-in and signs in: most screens' set-up. The seeded user's check-up result counts as looked at, so
     * its page, which the main screen opens at start while a result waits, stays shut over the screens these
     * tests try; a test of that page starts with [startBackend] and [signIn].
     */
    fun startSignedIn(): BackendStandIn = startBackend().also { backend ->
        InspectionEndpoints.stateOf(backend.state).inspections.forEach { it.completed = true }
        signIn()
    }

    /** Ends what [startBackend] and [signIn] began: the tokens and the user cleared, the stand-in stopped. */
    fun end(backend: BackendStandIn?) {
        DdocDocToken.deleteAllToken()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend?.shutdown()
    }
}

/**
 * Runs the main looper until [condition] holds (background calls to the stand-in finish meanwhile), [timeoutMillis]
 * at most; with [stepMillis] the looper's clock moves on that much each round (delayed work runs too).
 */
fun waitFor(timeoutMillis: Long = 10_000, stepMillis: Long = 0, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    val looper = shadowOf(Looper.getMainLooper())
    while (!condition() && System.currentTimeMillis() < deadline) {
        if (stepMillis > 0) looper.idleFor(Duration.ofMillis(stepMillis)) else looper.idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The pictures saved into the phone's media store: each one's display name and what is written to it. */
fun savedPictures(context: Context): List<Pair<String, ByteArray>> =
    context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(1) to c.getLong(0) else null }.toList()
    }.map { (name, id) ->
        name to context.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { it.readBytes() }
    }

/** The first Compose root under [view], if any. */
fun composeRoot(view: View): RootForTest? = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** The semantics nodes of the Compose screen under [view]; [merged]: as merged for a person (a button holds its texts). */
@JvmOverloads
fun composeNodes(view: View, merged: Boolean = false): List<SemanticsNode> =
    composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = merged).orEmpty()

/** The texts that the Compose screen under [view] shows. */
@JvmOverloads
fun composeTexts(view: View, merged: Boolean = false): List<String> =
    composeNodes(view, merged).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Clicks the (merged) Compose node under [view] that shows [text], as a person taps that button or row. */
fun composeClick(view: View, text: String) {
    composeNodes(view, merged = true).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/** The colour that the Compose text [text] under [view] is drawn in (white on this app's white screens reads as nothing). */
fun composeTextColor(view: View, text: String): androidx.compose.ui.graphics.Color =
    composeNodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { node -> mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
            .also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single().layoutInput.style.color }

/** The texts of the TextViews under [view] (a View screen's counterpart of [composeTexts]). */
fun viewTexts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first TextView under [view] that shows [text], if any. */
fun viewWithText(view: View, text: String): TextView? = when (view) {
    is TextView -> view.takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}

/** The texts under [view] drawn over one another or under a picture (a person reads neither): pairs of a shown, laid-out TextView and another such TextView or ImageView. */
fun overlappingTexts(view: View): List<Pair<String, String>> {
    fun shown(v: View): List<View> = when {
        !v.isShown || v.width == 0 || v.height == 0 -> emptyList()
        v is TextView -> listOf(v).filter { it.text.isNotBlank() }
        v is android.widget.ImageView -> listOf(v).filter { it.drawable != null }
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }
    val boxes = shown(view).map { t ->
        val at = IntArray(2).also { t.getLocationOnScreen(it) }
        ((t as? TextView)?.text?.toString() ?: "(picture)") to android.graphics.Rect(at[0], at[1], at[0] + t.width, at[1] + t.height)
    }
    return boxes.flatMapIndexed { i, a -> boxes.drop(i + 1).filter { b -> a.first + b.first != "(picture)(picture)" && android.graphics.Rect.intersects(a.second, b.second) }.map { a.first to it.first } }
}
