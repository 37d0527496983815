/*
 * Exercises the hospital detail screen under Robolectric against the test backend, opening
 * HospitalDetailContainerActivity either from its newIntent factory or from the intent that
 * SchemeActivity starts for a hospital link. Each test finds HospitalDetailFragment in the
 * container and binds its view to read the bottom buttons, the favorite state, the waiting status
 * and the web view. Assertions that depend on the server go back to it directly: bookmarks are
 * read with a raw OkHttp call, and the waiting queue is read from the backend's state. Tests that
 * need a user call signIn, which also caches the user's DI in the preference store; the other
 * tests run with no one signed in.
 */
package com.valdevio.dallalia.feature.hospital.detail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.bottomsheet.MembershipBottomSheet
import app.bottomsheet.TreatmentItem
import app.bottomsheet.WaitingListAdapter
import app.bottomsheet.databinding.MembershipBottomSheetBinding
import androidx.recyclerview.widget.ConcatAdapter
import app.config.AppContextProvider
import app.global.AppGlobals
import app.prefs.UserDiStore
import backend.BackendStandIn
import backend.SeedData
import com.google.gson.JsonParser
import androidx.core.os.bundleOf
import com.valdevio.dallalia.feature.hospital.databinding.FragmentHospitalDetailBinding
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionDateResult
import com.valdevio.dallalia.feature.map.find.FindRoadActivity
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import app.share.ShareItem
import kakao.share.ShareSender
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The hospital detail, opened by its activity's own intent factory and injected by the
 * component, shows the reception buttons that the backend stand-in's reception status gives, and its
 * favorite toggle bookmarks the hospital on the server and back; its waiting status opens the
 * sheet of the hospital's treatment rooms with their queue from the stand-in; a hospital link loads the
 * hospital's page (the remote config's hospitalDetailURL), the reception-date sheet's "Today" the receipt and
 * the page's MAP call the directions.
 */
@RunWith(PhoneTestRunner::class)
class HospitalDetailScreenTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Unlike the growth suites, no session is opened here; each test decides for itself
        // whether to sign in.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun signIn() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        TestSession.signIn()
        // Its name check done: the user's DI cached on the device, as after the check.
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        // The key and the value both come from the current user's id, so this must run after
        // TestSession.signIn has set that user.
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    /**
     * Returns the activity together with a binding over the fragment's existing view; bind
     * attaches to views that are already inflated rather than creating new ones.
     */
    private fun open(payload: HospitalDetailPayload): Pair<Activity, FragmentHospitalDetailBinding> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            HospitalDetailContainerActivity::class.java,
            HospitalDetailContainerActivity.newIntent(context, payload),
        ).setup().get()
        // Drains the work posted to the main looper during setup so the fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = (activity as HospitalDetailContainerActivity).supportFragmentManager.fragments
            .first { it is HospitalDetailFragment }
        return activity to FragmentHospitalDetailBinding.bind(fragment.requireView())
    }

    /**
     * Asks the backend directly, with the seeded token, whether the hospital is bookmarked,
     * independently of what the screen shows.
     */
    private fun liked(hospitalId: String): Boolean {
        // trimEnd keeps a base URL that ends in a slash from producing a double slash before the
        // path.
        val response = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl.trimEnd('/') + "/v3/hospitals/$hospitalId/bookmark")
                .header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").build()
        ).execute()
        // Reads likedByMe from the JSON body; a missing body or field throws and fails the test.
        return JsonParser.parseString(response.body!!.string()).asJsonObject.get("likedByMe").asBoolean
    }

    @Test
    fun aHospitalLinkLoadsTheHospitalsPageAndTodayOpensTheReceipt() {
        // The remote config must hold the backend's page address before the link is opened,
        // because the loaded URL is built from it.
        AppContextProvider().saveConfig(AppGlobals.gson.fromJson(
            """{"hospitalDetailURL":"${backend.baseUrl}web/hospital"}""", RemoteConfigEntity.Response::class.java))
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://hospital/hospital-1")))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        // Drains started intents until the detail container's intent turns up; the sequence ends
        // at the first null, and first then throws if no match was found.
        val intent = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == HospitalDetailContainerActivity::class.java.name }
        val activity = Robolectric.buildActivity(HospitalDetailContainerActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is HospitalDetailFragment }
        val webView = FragmentHospitalDetailBinding.bind(fragment.requireView()).webView
        waitFor { shadowOf(webView).lastLoadedUrl != null }

        val url = shadowOf(webView).lastLoadedUrl
        // The expected URL is the configured base, then the hospital id from the link, then the
        // platform and app version query.
        assertEquals("${backend.baseUrl}web/hospital/hospital-1?platform=android&appVersion=10.29.2", url)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        // The page is fetched from the backend as well, to check that it belongs to this hospital.
        assertTrue(page, page.contains("Sunny Pediatric Clinic"))

        // Sets the reception-date dialog's result directly, as a Today pick for hospital-1,
        // without opening the dialog.
        fragment.childFragmentManager.setFragmentResult("SelectReceptionDateDialog",
            bundleOf("RESULT" to SelectReceptionDateResult.Today("hospital-1", "Sunny Pediatric Clinic")))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // A receipt goes through the membership checker, which opens the reception container.
        assertEquals("com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        // The page's MAP call: directions to the hospital.
        (shadowOf(webView).getJavascriptInterface("Ddocdoc") as HospitalDetailJsBridge).onClickInHospitalDetail("MAP", null)
        // The earlier intent was already removed by nextStartedActivity, so this wait only passes
        // once the directions screen is started.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FindRoadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theDetailShowsTheReceptionButtonsOfTheHospitalsStatus() {
        // hospital-1 takes receptions and reservations: the pair; hospital-3 only receptions: the one button.
        val (_, both) = open(HospitalDetailPayload(hospitalId = "hospital-1", hospitalTitle = "Sunny Pediatric Clinic"))
        // Waits for the bottom bar before reading its buttons, which depend on the status the
        // backend returns.
        waitFor { both.layoutBottomButton.visibility == View.VISIBLE }

        assertEquals("Sunny Pediatric Clinic", both.tvHospitalName.text.toString())
        assertEquals(View.VISIBLE, both.btnLeft.visibility)
        assertEquals("바로접수", both.btnLeft.text.toString())
        assertTrue(both.btnLeft.isEnabled)
        assertEquals("시간예약", both.btnRight.text.toString())
        assertEquals(View.GONE, both.btnLarge.visibility)

        // A second container is built while the first is still open; each has its own fragment and
        // binding.
        val (_, one) = open(HospitalDetailPayload(hospitalId = "hospital-3", hospitalTitle = "Riverside Family Medicine"))
        waitFor { one.layoutBottomButton.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, one.btnLarge.visibility)
        assertEquals("바로접수", one.btnLarge.text.toString())
        assertEquals(View.GONE, one.btnRight.visibility)
    }

    @Test
    fun theFavoriteToggleBookmarksTheHospitalOnTheServer() {
        signIn()
        val (activity, binding) = open(HospitalDetailPayload(hospitalId = "hospital-2", hospitalTitle = "Green Leaf ENT Clinic"))
        waitFor { binding.layoutBottomButton.visibility == View.VISIBLE }
        // Entering and resuming both load the status and the bookmark: let those answers land first.
        val settled = System.currentTimeMillis() + 1_500
        waitFor { System.currentTimeMillis() > settled }
        assertFalse(binding.ivFavorite.isSelected)

        binding.frameFavorite.performClick()
        // Waits for both the selected icon and the screen's result intent before checking either.
        waitFor { binding.ivFavorite.isSelected && shadowOf(activity).resultIntent != null }

        assertTrue(binding.ivFavorite.isSelected)
        // The server must hold the bookmark too, not only the icon.
        assertTrue(liked("hospital-2"))
        // The caller gets the new state back as the screen's result.
        val result = shadowOf(activity).resultIntent
        // The result carries the hospital id and the new favorite flag under these extra keys.
        assertEquals("hospital-2", result.getStringExtra("hospitalId"))
        assertTrue(result.getBooleanExtra("HOSPITAL_FAVORITE", false))

        // A second tap (after the click debounce) removes the bookmark again.
        Thread.sleep(600)
        binding.frameFavorite.performClick()
        waitFor { !binding.ivFavorite.isSelected }

        assertFalse(binding.ivFavorite.isSelected)
        // Confirms on the server that the bookmark was removed.
        assertFalse(liked("hospital-2"))
    }

    @Test
    fun theWaitingStatusShowsTheTreatmentRoomsWithTheirQueue() {
        signIn()
        val (activity, binding) = open(HospitalDetailPayload(hospitalId = "hospital-1", hospitalTitle = "Sunny Pediatric Clinic"))
        waitFor { binding.layoutWaitingStatus.visibility == View.VISIBLE }

        binding.layoutWaitingStatus.performClick()
        val fragment = (activity as HospitalDetailContainerActivity).supportFragmentManager.fragments
            .first { it is HospitalDetailFragment }
        // Looks up the sheet by its tag in the fragment's child manager; this returns null until
        // the sheet is shown.
        fun sheet() = fragment.childFragmentManager.findFragmentByTag("TreatmentsWaitingStatusDialog") as MembershipBottomSheet?
        fun rooms(): List<TreatmentItem.EnabledItem> = sheet()?.view
            ?.let { MembershipBottomSheetBinding.bind(it).waitingsRecyclerview.adapter as ConcatAdapter? }
            ?.let { (it.adapters.first() as WaitingListAdapter).currentList }
            .orEmpty()
        // rooms stays empty until the sheet is shown and the first adapter of its ConcatAdapter, a
        // WaitingListAdapter, has a submitted list.
        waitFor { rooms().isNotEmpty() }

        val room = rooms().single()
        assertEquals("Pediatrics", room.title)
        // The expected badge follows the backend's current queue: a queue of 3 expects
        // Waiting("3명"), and a queue of 0 expects NoWaitBadge.
        val queue = backend.state.queueLength("hospital-1")
        val expected = if (queue > 0) TreatmentItem.EnabledItem.TreatmentBadge.Waiting("${queue}명")
        else TreatmentItem.EnabledItem.TreatmentBadge.NoWaitBadge
        assertEquals(expected, room.badge)
    }

    @Test
    fun theServiceRequestIsPostedAndTheButtonCountsIt() {
        // Hospital-5 takes no reception; its one button asks for the service, and the answer reloads it.
        signIn()
        val (activity, binding) = open(HospitalDetailPayload(hospitalId = "hospital-5", hospitalTitle = "Maru Ear Nose Throat"))
        // The button text must show the request action before it is clicked.
        waitFor { binding.btnLarge.text.toString() == "똑닥 도입 요청하기" }
        // The same 600 ms pause as before the second favorite tap.
        Thread.sleep(600)
        binding.btnLarge.performClick()
        val fragment = (activity as HospitalDetailContainerActivity).supportFragmentManager.fragments
            .first { it is HospitalDetailFragment }
        fun dialog() = fragment.childFragmentManager.findFragmentByTag("ServiceWantDialog") as app.elvivio.ServiceWantDialog?
        waitFor { dialog()?.view != null }
        val sheet = z9.MutateHandler.bind(dialog()!!.requireView())
        assertEquals("Maru Ear Nose Throat", sheet.titleText.text.toString())

        sheet.requestButton.performClick()
        // After the request the button text carries the count, and the dialog is then expected to
        // close.
        waitFor { binding.btnLarge.text.toString() == "똑닥 도입 요청하기 (1건 요청)" }
        waitFor { dialog() == null }
    }

    @Test
    fun theKakaoShareLinksToThePageThatThePageShares() {
        val (activity, binding) = open(HospitalDetailPayload(hospitalId = "hospital-1", hospitalTitle = "Sunny Pediatric Clinic"))
        val fragment = (activity as HospitalDetailContainerActivity).supportFragmentManager.fragments
            .first { it is HospitalDetailFragment } as HospitalDetailFragment
        val shared = mutableListOf<ShareSender.Content2>()
        // Replaces the fragment's share sender with one that records each content and returns an
        // empty Intent, so the test can read what would have been shared.
        fragment.kakaoShareManager = object : ShareSender {
            override suspend fun uploadImage(
                item: ShareItem, content: ShareSender.Content2, template: ShareSender.Template, config: Map<*, *>?,
            ): Intent = Intent().also { shared += content }
        }

        (shadowOf(binding.webView).getJavascriptInterface("Ddocdoc") as HospitalDetailJsBridge)
            .onClickInHospitalDetail("KAKAO_SHARE", "https://share.example/hospital-1")
        waitFor { shared.isNotEmpty() }

        // single fails if more than one share was made, and the content must be a Feed carrying
        // the link that the page passed.
        assertEquals("https://share.example/hospital-1", (shared.single() as ShareSender.Content2.Feed).link)
    }

    private companion object {
        const val RECEPTION_SCREEN = "com.valdevio.dallalia.reception.ReservationContainerActivity"
    }
}
