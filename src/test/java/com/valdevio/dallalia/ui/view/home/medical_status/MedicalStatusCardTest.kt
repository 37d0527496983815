package com.valdevio.dallalia.ui.view.home.medical_status

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressAdapter
import app.home.reception.ActionLabel
import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity
import com.valdevio.dallalia.feature.user.address.AddressesEditActivity
import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity
import androidx.fragment.app.FragmentContainerView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.contactless.SendPrescriptionFragment
import feature.prescription.PrescriptionAgreementFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.main.HomeFragment
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.viewTexts
import start.viewWithText
import start.waitFor

/**
 * The home's in-progress card: the home tab's card, in the place the home layout gives it, lists the
 * signed-in user's running receptions and today's finished visit from the server (not last week's, nor another user's), each card
 * showing its hospital, a child's offering to share the order; the card is drawn at its size and its address bar shows the
 * user's address. By use from the card: "자세히 보기" opens the record detail, "순서 공유" posts the share and the button goes, the card's top opens address management, whose edit list deletes an address
 * and where the other address or the phone's location is chosen; a finished video visit's "처방전 보내기" asks for the prescription terms, then opens the send screen.
 */
@RunWith(PhoneTestRunner::class)
class MedicalStatusCardTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /** The main screen's home tab, as the tab provider puts it there, and its in-progress card once it lists the receptions. */
    private fun openCard(): Pair<RenewalMainActivity, MedicalStatusWindowFragment> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null),
        ).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, home, ScreenType2.HOME.name)
            .commitNow()
        val card = home.requireView().findViewById<FragmentContainerView>(R.id.id_7f0905e3)!!
            .getFragment<MedicalStatusWindowFragment>()
        waitFor { card.listAdapter.currentList.isNotEmpty() }
        return activity to card
    }

    /** The card's page [index], brought on screen as a swipe brings it. */
    private fun page(card: MedicalStatusWindowFragment, index: Int): View {
        val list = card.requireView().findViewById<RecyclerView>(R.id.flag_section_list_item)!!
        list.scrollToPosition(index)
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun homeCardListsTheUsersRunningReceptions() {
        val (_, card) = openCard()
        assertEquals(listOf("reception-2", "reception-5", "reception-6", "reception-3", "checkup-1"), card.listAdapter.currentList.map { it.id })
        // The reservation's time reads in the phone's zone (Seoul): tomorrow at 10 in the morning.
        val reservation = card.listAdapter.currentList.first { it.id == "reception-3" }.reservationDate
        assertTrue(reservation, reservation.endsWith("10:00"))
        // The first card, bound through its layout's binding, shows the reception's hospital.
        waitFor { "Sunny Pediatric Clinic" in viewTexts(card.requireView()) }
        assertTrue(viewTexts(card.requireView()).toString(), "Sunny Pediatric Clinic" in viewTexts(card.requireView()))
        // A child's reception (its birth date read as the app reads it) offers to share the order.
        assertTrue(viewTexts(card.requireView()).toString(), "순서 공유" in viewTexts(card.requireView()))
        // The card is drawn at its size (its list has a height), so its hospital and button can be seen and tapped.
        val share = viewWithText(page(card, 0), "순서 공유")!!
        waitFor { share.height > 0 }
        assertTrue(share.isShown && share.width > 0 && share.height > 0)
        assertTrue(viewWithText(page(card, 0), "Sunny Pediatric Clinic")!!.height > 0)
        // The address bar shows the user's address (the seed user's home).
        val bar = card.requireView().findViewById<View>(R.id.next_page_button)!!
        waitFor { viewWithText(bar, "우리집") != null }
        assertTrue(viewTexts(bar).toString(), viewWithText(bar, "우리집")!!.height > 0)
    }

    @Test
    fun theCardEmptiesOnARefreshOnceTheUserHasNoRunningReception() {
        val (activity, card) = openCard()
        // The user's receptions are gone from the server; the app's "medicalRefresh" broadcast (sent when a
        // reception changes) reloads the card, which then lists none.
        synchronized(backend.state) { backend.state.receptions.removeAll { it.userId == SeedData.USER_ID } }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("medicalRefresh"))
        waitFor { card.listAdapter.currentList.isEmpty() }
        assertEquals(emptyList<String>(), card.listAdapter.currentList.map { it.id })
    }

    @Test
    fun theAddressBarsCoachMarkShowsOnTheFirstOpen() {
        // The home's first open shows the address bar's coach mark (flag_section) beside the address.
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null)).setup().get()
        // Robolectric runs the frames at once: the mark has shown its 5 s and faded (alpha 0) as the Finish effect does.
        waitFor { activity.findViewById<View>(R.id.flag_section)!!.alpha == 0f }
        assertEquals(0f, activity.findViewById<View>(R.id.flag_section)!!.alpha)
    }

    @Test
    fun swipingToTheNextCardsMovesTheIndicator() {
        // Each swipe selects its card's dot (the indicator's two card layouts), up to the last card.
        val (_, card) = openCard()
        val list = card.requireView().findViewById<RecyclerView>(R.id.flag_section_list_item)!!
        val dots = card.requireView().findViewById<RecyclerView>(R.id.footer_layout)!!
        val count = card.listAdapter.currentList.size
        val seen = mutableListOf<String>()
        for (index in 1 until count) {
            list.smoothScrollToPosition(index)
            waitFor { dots.adapter!!.itemCount == count && dots.findViewHolderForAdapterPosition(index)?.itemViewType == 0 }
            seen += viewTexts(page(card, index))
        }
        assertEquals(List(count - 1) { 1 } + 0, (0 until count).map { dots.findViewHolderForAdapterPosition(it)!!.itemViewType })
        assertTrue(seen.toString(), "문진표 작성" in seen)
    }

    @Test
    fun viewDetailsOpensTheRecordDetail() {
        val (activity, card) = openCard()
        val index = card.listAdapter.currentList.indexOfFirst { it.buttonType.oneButton == ActionLabel.ViewDetails }
        viewWithText(page(card, index), "자세히 보기")!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecordDetailActivity::class.java.name, started.component?.className)
        assertEquals(card.listAdapter.currentList[index].id, started.getStringExtra("receptionId"))
    }

    @Test(timeout = 120_000)
    fun aFinishedVideoVisitsSendPrescriptionAsksForTheTermsThenOpensTheSendScreen() {
        // The seed user has not agreed to the prescription terms: the terms come first (no endless re-check).
        val (activity, card) = openCard()
        val index = card.listAdapter.currentList.indexOfFirst { it.id == "reception-6" }
        viewWithText(page(card, index), "처방전 보내기")!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val termsIntent = shadowOf(activity).nextStartedActivity
        assertEquals(PrescriptionAgreementFragment::class.java, termsIntent.getSerializableExtra("FRAGMENT_CLASS"))
        val terms = Robolectric.buildActivity(NavigationActivity::class.java, termsIntent).setup().get()
        terms.findViewById<View>(R.id.prescriptionButtonSecond)!!.performClick()
        waitFor { terms.isFinishing }
        shadowOf(activity).receiveResult(termsIntent, shadowOf(terms).resultCode, null)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SendPrescriptionFragment::class.java, shadowOf(activity).nextStartedActivity.getSerializableExtra("FRAGMENT_CLASS"))
    }

    @Test
    fun shareOrderPostsTheShare() {
        val (_, card) = openCard()
        viewWithText(page(card, 0), "순서 공유")!!.performClick()
        waitFor { backend.state.receptionShares.isNotEmpty() }
        assertEquals(listOf("reception-2"), backend.state.receptionShares.map { it.receptionId })
        // The shared card reloads: its button goes and it offers "자세히 보기" instead.
        waitFor { viewWithText(page(card, 0), "순서 공유") == null }
        assertTrue(viewTexts(page(card, 0)).toString(), "자세히 보기" in viewTexts(page(card, 0)))
    }

    @Test
    fun cardTopOpensAddressManagementWhereAnAddressIsDeleted() {
        val (activity, card) = openCard()
        card.requireView().findViewById<View>(R.id.next_page_button)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddressManagementActivity::class.java.name, started.component?.className)

        // The screen lists the addresses, its loading dialog gone; "편집" opens the edit list.
        val management = Robolectric.buildActivity(AddressManagementActivity::class.java, started).setup().get()
        val screen = management.window.decorView
        waitFor { "편집" in composeTexts(screen) }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        composeClick(screen, "편집")
        waitFor { shadowOf(management).peekNextStartedActivity() != null }
        val editIntent = shadowOf(management).nextStartedActivity
        assertEquals(AddressesEditActivity::class.java.name, editIntent.component?.className)

        // The other address is deleted after the confirm dialog, on the server too.
        val edit = Robolectric.buildActivity(AddressesEditActivity::class.java, editIntent).setup().get()
        val list = edit.binding.recyclerView
        waitFor { (list.adapter as AddressAdapter).currentList.size == 2 && list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as AddressAdapter.EditableViewHolder).binding.tvEdit.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.frame_submit)!!.performClick()
        waitFor { (list.adapter as AddressAdapter).currentList.size == 1 }
        assertEquals(listOf("address-1"), (list.adapter as AddressAdapter).currentList.map { it.id })
    }

    @Test
    fun addressManagementChoosesTheOtherAddressThenThePhonesLocation() {
        // Location allowed, the phone stands at the seed's other address (세종대로 110).
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.5663; longitude = 126.9779; time = System.currentTimeMillis() })
        val (activity, card) = openCard()
        val bar = card.requireView().findViewById<View>(R.id.next_page_button)!!
        for ((choice, shown) in listOf("회사" to "회사", "현위치에서 병원 찾기" to "태평로1가")) {
            bar.performClick()
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val management = Robolectric.buildActivity(AddressManagementActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            waitFor { choice in composeTexts(management.window.decorView) }
            composeClick(management.window.decorView, choice)
            // The choice is saved and the screen closes, its loading dialog gone; the home's bar shows it.
            waitFor { management.isFinishing }
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
            waitFor { viewWithText(bar, shown) != null }
        }
    }
}
