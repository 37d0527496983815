/*
 * Tests the document box under Robolectric. Each test writes the seeded refresh token into the
 * host's shared preferences, asks DocumentNavigator for the list intent, and builds
 * NavigationActivity from the intent the host recorded as started. So the token must be stored
 * before the navigation, and the navigation must come before the activity is built. Results arrive
 * later than setup returns, so the tests poll with waitFor on DocumentViewModel's live data or on
 * the fragment's views before asserting.
 */
package com.valdevio.dallalia.ui.view.document.list

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.document.viewmodel.DocumentViewModel
import app.core.PermissionRequester
import app.navigation2.DocumentNavigator
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.savedPictures
import start.viewWithText
import start.waitFor

/**
 * The document box opens through the document navigator and lists the signed-in user's
 * papers from the server, one row per reception, newest first.
 */
@RunWith(PhoneTestRunner::class)
class DocumentListFragmentTest {

    /**
     * Assigned in setUp and passed to TestSession.end in tearDown; as a lateinit it throws if read
     * before setUp has run.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Starts the backend only, without signing in; each test stores the token itself before it
        // navigates.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun theDocumentBoxListsTheUsersReceptionsNewestFirst() {
        // A bare Activity serves only as the context DocumentNavigator starts from; the intent it
        // records is what the test replays.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Signed in: the app's clients send the stored token.
        host.getSharedPreferences(host.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()

        DocumentNavigator(host).openDocumentList("user-di-1")
        // nextStartedActivity removes the recorded intent, so it is read once; a second read would
        // give the next start or null.
        val intent = shadowOf(host).nextStartedActivity
        // setup() drives create, start and resume, so the fragment is attached and its view exists
        // once get() returns.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

        val viewModel = ViewModelProvider(activity)[DocumentViewModel::class.java]
        // The live data is null until the first load posts it; an empty list would also end this
        // wait.
        waitFor { viewModel.sources.documentItems.value != null }

        // Exactly one list fragment must be attached; a second attach of the same screen fails
        // this count.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<DocumentListFragment>().size)
        // documentItems mixes date headers with rows, so only DocumentItem.Item entries are
        // compared; orEmpty keeps a null value from throwing here.
        val rows = viewModel.sources.documentItems.value.orEmpty().filterIsInstance<DocumentItem.Item>()
        // The order is asserted, not just the set, so any change to sorting fails here.
        assertEquals(listOf("reception-paper-1", "reception-paper-2", "reception-paper-3"), rows.map { it.receptionId })
        assertEquals("Sunny Pediatric Clinic", rows.first().hospitalTitle)
    }

    @Test
    fun theBannerShowsUntilItIsClosed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.getSharedPreferences(host.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        DocumentNavigator(host).openDocumentList("user-di-1")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<DocumentListFragment>().single().requireView()
        // The !! makes the test fail at once if the layout lacks the banner id.
        val banner = view.findViewById<android.view.View>(app.R.id.cvDocumentBanner)!!
        assertEquals(android.view.View.VISIBLE, banner.visibility)
        view.findViewById<android.view.View>(app.R.id.ivBannerClose)!!.performClick()
        // The close tap hides the banner synchronously, so no wait sits between the click and the
        // check.
        assertEquals(android.view.View.GONE, banner.visibility)
    }

    @Test
    fun theFamilyFilterSheetListsTheFamilyAboveItsConfirm() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.getSharedPreferences(host.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        DocumentNavigator(host).openDocumentList("user-di-1")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DocumentListFragment>().single()
        // The sheet opens from the view showing the family label, so this step depends on that
        // label being shown.
        viewWithText(list.requireView(), "전체 가족")!!.performClick()
        // The sheet is a child fragment tagged "period_filter"; the wait ends only when its view
        // exists and shows the "전체" entry.
        waitFor { list.childFragmentManager.findFragmentByTag("period_filter")?.view?.let { viewWithText(it, "전체") } != null }
        val sheet = list.childFragmentManager.findFragmentByTag("period_filter")!!.requireView()
        // The family rows come from the sheet's own fetch, beside "전체".
        waitFor { viewWithText(sheet, "Han Jiwoo") != null }
        assertNotNull(viewWithText(sheet, "확인"))
        // Compared with an empty list of pairs, so any pair of texts reported by overlappingTexts
        // fails the test and is printed in the message.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(sheet))
    }
    @Test
    fun aRowsDownloadSavesItsPapersThroughTheDownloadDialog() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.getSharedPreferences(host.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        // Storage permissions are granted before navigating, so the download is not held up by a
        // permission request.
        shadowOf(host.application).grantPermissions(*PermissionRequester.STORAGE_PERMISSIONS)
        DocumentNavigator(host).openDocumentList("user-di-1")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(activity)[DocumentViewModel::class.java]
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DocumentListFragment>().single()
        val rv = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.R.id.rvDocument)!!
        // Position 0 is a date header, so the wait is for the first reception row at position 1.
        waitFor { rv.findViewHolderForAdapterPosition(1) != null }
        // Position 1: the 2026/12/01 reception (after its date header): its receipt and fee detail, sent with no PIN
        // and no agreement, as the list asks.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(app.R.id.btnDownload)!!.performClick()
        // shown is latched: the dialog may already be gone when the papers arrive, so each poll
        // ORs in whether it is present right then, while the wait ends on papersAfterDownload.
        var shown = false
        waitFor { shown = shown || activity.supportFragmentManager.findFragmentByTag("paperDownload") != null; viewModel.sources.papersAfterDownload.value != null }
        assertEquals(true, shown)
        assertEquals(listOf("paper-1.png", "paper-2.png"), viewModel.sources.papersAfterDownload.value!!.map { it.name })
        // Both are written into the phone's pictures, each with the server's image.
        val saved = savedPictures(activity)
        // Sorted because only the set of saved names is checked, not the order they were written
        // in.
        assertEquals(listOf("paper-1.png", "paper-2.png"), saved.map { it.first }.sorted())
        // Bytes 1 to 3 of a PNG signature spell "PNG", so this checks that each saved file holds
        // image bytes rather than an empty body.
        saved.forEach { (_, bytes) -> assertEquals("PNG", String(bytes, 1, 3)) }
    }
}
