/*
 * Exercises the community feed write screen in Robolectric against a signed-in backend session.
 * The screen is opened either with the community navigator's intent or from the community web
 * page's JavaScript bridge. Tests drive CreateViewModel by dispatching ScreenEvents, waiting on
 * its state between steps, then read the posted feeds and uploaded images from the backend's
 * CommunityWriteEndpoints state. The nested Gallery and UnsizedGallery providers serve the shared
 * temp picture under content URIs, one with name and size columns and one with the name alone.
 * setUp saves a remote config whose community URL points at the backend, and the opened feed
 * page's URL is checked against it.
 */
package com.valdevio.dallalia.feature.community.write

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.resources3.CommunityJsBridge
import java.io.File
import org.junit.Assert.assertArrayEquals
import start.composeClick
import start.composeNodes
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.community.write.CommunityCategory
import app.config.AppContextProvider
import app.global.AppGlobals
import app.community.write.CreateViewModel
import app.community.write.ScreenEvent
import app.community.write.TakePictureContract
import app.community.write.TakePictureResult
import backend.BackendStandIn
import backend.CommunityWriteEndpoints
import backend.SeedData
import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * Writing a feed. The write screen, opened with the community navigator's intent, loads the
 * categories from the server and opens the picker; a chosen category brings its writing guide, and
 * registering posts the feed, which the server then lists, and opens the new feed's page.
 */
@RunWith(PhoneTestRunner::class)
class CommunityFeedCreateActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // The community's web address comes with the remote config that the splash saves.
        AppContextProvider().saveConfig(AppGlobals.gson.fromJson(
            """{"communityURL":"${backend.baseUrl}community"}""", RemoteConfigEntity.Response::class.java))
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * setup() runs the screen's launch first; the view model is then fetched from the activity, so
     * dispatches reach the live screen.
     */
    private fun openWriteScreen(): Pair<CommunityFeedCreateActivity, CreateViewModel> {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val navigation = ((application as ComponentSource).component as DeepLinkHandler.NavigationComponent).communityNavigator
        val activity = Robolectric.buildActivity(
            CommunityFeedCreateActivity::class.java,
            navigation.feedCreateIntent(application),
        ).setup().get()
        return activity to ViewModelProvider(activity)[CreateViewModel::class.java]
    }

    @Test
    fun writtenFeedIsPostedAndOpened() {
        val (activity, viewModel) = openWriteScreen()

        // Nothing is dispatched until the category picker is visible; it appears once the server's
        // categories have arrived.
        waitFor { viewModel.state.value.categorySelectDialogState.visible }
        assertEquals(
            listOf("Free talk", "Questions", "Hospital reviews"),
            viewModel.state.value.categorySelectDialogState.categories.map { it.title },
        )

        // The dispatched category's id is what the backend is expected to store as categoryId, and
        // its guide text becomes contentPlaceholder.
        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-question", "Questions")))
        waitFor { viewModel.state.value.selectedCategory != null }
        assertEquals("Ask other parents; add the child's age.", viewModel.state.value.contentPlaceholder)
        viewModel.dispatch(ScreenEvent.InputTitle("Fever at night"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("What helps a two-year-old sleep?"))
        // Register is pressed only after the state reports the button enabled.
        waitFor { viewModel.state.value.registerButtonEnabled }

        viewModel.dispatch(ScreenEvent.ClickRegisterButton)
        val feeds = CommunityWriteEndpoints.stateOf(backend.state).feeds
        // Stops at whichever comes first: a started activity, or a stored feed together with the
        // screen finishing. && binds tighter than ||, so the second case needs both.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || feeds.isNotEmpty() && activity.isFinishing }

        // single() fails on no feed or on more than one, so the post went out exactly once.
        val feed = feeds.single()
        assertEquals(SeedData.USER_ID, feed.userId)
        assertEquals("category-question", feed.categoryId)
        assertEquals("Fever at night", feed.title)
        assertEquals("What helps a two-year-old sleep?", feed.content)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityWebContainerActivity::class.java.name, next.component?.className)
        // The URL extra must begin with the configured community address, then feed/, then the id
        // the backend assigned to the new feed; anything may follow that prefix.
        val url = next.getStringExtra("URL").orEmpty()
        assertTrue(url, url.startsWith("${backend.baseUrl}community/feed/${feed.id}"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restrictedWordsKeepTheFeedUnposted() {
        val (_, viewModel) = openWriteScreen()
        waitFor { viewModel.state.value.categorySelectDialogState.visible }

        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-talk", "Free talk")))
        waitFor { viewModel.state.value.selectedCategory != null }
        viewModel.dispatch(ScreenEvent.InputTitle("Cheap toys"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("Not a scam, I promise"))
        waitFor { viewModel.state.value.registerButtonEnabled }
        viewModel.dispatch(ScreenEvent.ClickRegisterButton)

        // The screen must show the restricted-word dialog naming the matched word, here scam, and
        // the backend must hold no feed.
        waitFor { viewModel.state.value.restrictedKeywordsDialogState.visible }
        assertEquals("scam", viewModel.state.value.restrictedKeywordsDialogState.keywords)
        assertTrue(CommunityWriteEndpoints.stateOf(backend.state).feeds.isEmpty())
    }

    /**
     * From the feed page: its write call opens the write screen, whose register button stays off while the
     * feed is empty; a feed with a picture from the gallery uploads the picture, then posts the feed with it.
     */
    @Test
    fun fromThePageAFeedWithAPictureIsPosted_anEmptyOneIsNot() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The page is opened at the community root with no title or web type; its bridge's
        // createCommunityFeed call is what starts the write screen.
        val page = Robolectric.buildActivity(CommunityWebContainerActivity::class.java,
            CommunityWebContainerActivity.createIntent(application, "${backend.baseUrl}community", null, null)).setup().get()
        val webView = page.findViewById<WebView>(com.valdevio.dallalia.R.id.webView)
        (shadowOf(webView).getJavascriptInterface("Ddocdoc") as CommunityJsBridge).createCommunityFeed(null)
        // Waits for the intent the bridge call starts; peek keeps it queued for
        // nextStartedActivity.
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(CommunityFeedCreateActivity::class.java, shadowOf(page).nextStartedActivity)
            .setup().get()
        val viewModel = ViewModelProvider(activity)[CreateViewModel::class.java]
        waitFor { viewModel.state.value.categorySelectDialogState.visible }
        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-talk", "Free talk")))
        waitFor { viewModel.state.value.selectedCategory != null }

        // Searches the merged semantics tree for the node whose text is the register label. With
        // no title or content typed yet, that node must carry the Disabled property.
        val register = composeNodes(activity.window.decorView, merged = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "등록" } }
        assertTrue(register.config.contains(SemanticsProperties.Disabled))

        // The picture's bytes are written and the provider registered before TakeImages, because
        // the screen reads the URI through the content resolver.
        picture.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3))
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        viewModel.dispatch(ScreenEvent.InputTitle("First steps"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("She walked today!"))
        // One gallery URI, under the authority registered just above.
        viewModel.dispatch(ScreenEvent.TakeImages(listOf("content://gallery.test/images/1")))
        // Waits for both the attached image and the enabled button; the register button is then
        // clicked through its compose node rather than by dispatching an event.
        waitFor { viewModel.state.value.images.isNotEmpty() && viewModel.state.value.registerButtonEnabled }
        assertEquals(1, viewModel.state.value.images.size)
        composeClick(activity.window.decorView, "등록")

        val community = CommunityWriteEndpoints.stateOf(backend.state)
        waitFor { community.feeds.isNotEmpty() }
        // The feed's single attachment is a URL whose last path segment keys the stored upload.
        // For example, a URL ending in /img-1 looks up img-1, and getValue fails if no image was
        // stored under it.
        val url = community.feeds.single().attachments.single()
        assertArrayEquals(picture.readBytes(), community.images.getValue(url.substringAfterLast('/')))
    }

    /** A gallery picture whose provider gives no size (OpenableColumns.SIZE is optional) is still uploaded with its feed. */
    @Test
    fun aGalleryPictureWithoutASizeIsUploadedAndItsFeedPosted() {
        val (activity, viewModel) = openWriteScreen()
        waitFor { viewModel.state.value.categorySelectDialogState.visible }
        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-talk", "Free talk")))
        waitFor { viewModel.state.value.selectedCategory != null }

        picture.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 4, 5, 6))
        // UnsizedGallery answers query with the display-name column only, so the upload has to go
        // through without a size.
        Robolectric.setupContentProvider(UnsizedGallery::class.java, "unsized-gallery.test")
        viewModel.dispatch(ScreenEvent.InputTitle("First steps"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("She walked today!"))
        viewModel.dispatch(ScreenEvent.TakeImages(listOf("content://unsized-gallery.test/images/1")))
        waitFor { viewModel.state.value.images.isNotEmpty() && viewModel.state.value.registerButtonEnabled }
        composeClick(activity.window.decorView, "등록")

        val community = CommunityWriteEndpoints.stateOf(backend.state)
        waitFor { community.feeds.isNotEmpty() }
        val url = community.feeds.single().attachments.single()
        assertArrayEquals(picture.readBytes(), community.images.getValue(url.substringAfterLast('/')))
    }

    /** The camera's answer reaches the write screen made again (turned while the camera was open) with the photo. */
    @Test
    fun aPhotoTakenWhileTheScreenIsMadeAgainIsReturned() {
        // A file-provider URI that is only parsed; nothing is written there.
        val photo = Uri.parse("content://com.valdevio.dallalia.fileprovider/cache/capture_1.png")
        // createIntent is called on one contract instance and parseResult on a fresh one with a
        // null data intent. The result must still carry the photo URI, so the URI has to outlive
        // the first instance.
        TakePictureContract().createIntent(ApplicationProvider.getApplicationContext(), photo)
        assertEquals(TakePictureResult(true, photo), TakePictureContract().parseResult(android.app.Activity.RESULT_OK, null))
    }

    /** The phone's gallery: one picture, served by content URI as the picker hands it out. */
    open class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each query answers one row holding the display name and the file's length, read when the
         * query runs.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("first-steps.png", picture.length())) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Every URI opens the shared temp file read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A gallery whose provider tells the picture's name but not its size. */
    class UnsizedGallery : Gallery() {
        /**
         * Overrides only query; openFile and the other members come from Gallery, which is why
         * Gallery is declared open.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("first-steps.png")) }
    }

    private companion object {
        /**
         * Shared by both providers, which Robolectric builds by class, so they reach it through
         * the companion; each test rewrites its bytes before use.
         */
        val picture: File = File.createTempFile("first-steps", ".png").apply { deleteOnExit() }
    }
}
