package com.valdevio.dallalia.ui.view.insurance

import android.app.Application
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.prefs.UserDiStore
import backend.BackendStandIn
import backend.InsuranceEndpoints
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.viewWithText
import start.waitFor

/**
 * The claim list opens from its link (dallalia://claimList through DeepLinkHandler, the claim tabs on
 * their list tab) and from the guide's link through the list's tab, and shows the signed-in user's claims from the
 * backend stand-in; a user without claims sees the list's empty row. The guide tab (dallalia://claim) starts the claim flow once the user's paper setting
 * and children are there.
 */
@RunWith(PhoneTestRunner::class)
class ClaimInsuranceListTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** Follows the link as a running app does, opens the claim tabs it starts and waits for the tab's page. */
    private fun <P : androidx.fragment.app.Fragment> openTabFromLink(link: String, type: Class<P>): Pair<NavigationActivity, P> {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        controllers += scheme.setup()
        val started = generateSequence { shadowOf(scheme.get()).nextStartedActivity }.toList()
        val intent = started.single { it.component?.className == NavigationActivity::class.java.name }
        val host = Robolectric.buildActivity(NavigationActivity::class.java, intent)
        controllers += host.setup()
        shadowOf(Looper.getMainLooper()).idle()
        fun page() = host.get().supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceTabContainerFragment>()
            .firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull()
        waitFor { page()?.view != null }
        return host.get() to page()!!
    }

    private fun openListFromLink(): RecyclerView =
        openTabFromLink("dallalia://claimList", ClaimInsuranceListFragment::class.java).second.binding.recyclerView

    /** The texts of the list's row at a position, as the list's adapter binds it. */
    private fun row(recycler: RecyclerView, position: Int): List<String> {
        val adapter = recycler.adapter!!
        val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return viewTexts(holder.itemView)
    }

    /** The texts of the list's rows that lie within the list, once each row's pictures (the insurers' icons) are in. */
    private fun shownRows(recycler: RecyclerView): List<String> {
        waitFor(stepMillis = 50) {
            recycler.adapter?.getItemViewType(0) == app.di.LayoutIds.insurance_list_item && recycler.childCount > 0 &&
                recycler.children.all { row -> row.allViews.filterIsInstance<ImageView>().all { it.drawable != null } }
        }
        return recycler.children.filter { it.isShown && it.bottom <= recycler.height }.flatMap { viewTexts(it) }.toList()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theListShowsTheUsersClaimsByTheLinkAndByItsTab() {
        // Newest claim day first: the fracture claim of May, then March's bronchitis claim.
        val byLink = shownRows(openListFromLink())
        assertTrue(byLink.toString(), byLink.indexOf("FRACTURE") in 0 until byLink.indexOf("Acute bronchitis"))

        // The guide's link, then the list's tab as a person taps it.
        val (host, _) = openTabFromLink("dallalia://claim", ClaimInsuranceGuideFragment::class.java)
        (viewWithText(host.window.decorView, "청구 내역")!!.parent as View).performClick()
        var list: ClaimInsuranceListFragment? = null
        waitFor {
            list = host.supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceTabContainerFragment>().single()
                .childFragmentManager.fragments.filterIsInstance<ClaimInsuranceListFragment>().firstOrNull { it.view != null }
            list != null
        }
        assertTrue(shownRows(list!!.binding.recyclerView).containsAll(listOf("FRACTURE", "Acute bronchitis")))
    }

    @Test
    fun onlyTheSelectedTabsTitleIsBold() {
        val (host, _) = openTabFromLink("dallalia://claimList", ClaimInsuranceListFragment::class.java)
        val tabs = host.supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceTabContainerFragment>().single()
            .binding.tabLayout
        fun bold(index: Int) = (tabs.getTabAt(index)!!.text as? Spanned)
            ?.let { text -> text.getSpans(0, text.length, StyleSpan::class.java).any { it.style == Typeface.BOLD } } == true
        val selected = tabs.selectedTabPosition
        val other = 1 - selected
        assertTrue(bold(selected))
        assertFalse(bold(other))

        tabs.getTabAt(other)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bold(other))
        assertFalse(bold(selected))
    }

    @Test
    fun aUserWithoutClaimsSeesTheEmptyRow() {
        // A user who never filed a claim.
        InsuranceEndpoints.claimsOf(backend.state).clear()
        val recycler = openListFromLink()
        waitFor { recycler.adapter?.itemCount == 1 }

        assertEquals(1, recycler.adapter!!.itemCount)
        val context = ApplicationProvider.getApplicationContext<Application>()
        val empty = row(recycler, 0)
        // Not a claim row: the list's status row, for the signed-in user's unfiltered list.
        assertEquals(app.di.LayoutIds.text_value, recycler.adapter!!.getItemViewType(0))
        assertTrue(empty.toString(), empty.contains(context.getString(app.di.StringResources.claimInProgressText)))
    }

    @Test
    fun theGuidesClaimButtonStartsTheClaimFlowForAUserWithPapersAndChildren() {
        val (host, guide) = openTabFromLink("dallalia://claim", ClaimInsuranceGuideFragment::class.java)
        guide.binding.textView.performClick()
        var next: Intent? = null
        waitFor { next = next ?: shadowOf(host).nextStartedActivity; next != null }

        assertEquals(ClaimInsuranceProgressContainerFragment::class.java, next!!.getSerializableExtra("FRAGMENT_CLASS"))
    }

    @Test
    fun theFamilyChipsSheetListsTheFamilyAndFiltersTheList() {
        val (_, list) = openTabFromLink("dallalia://claimList", ClaimInsuranceListFragment::class.java)
        list.binding.secondButton.performClick()
        var sheet: View? = null
        waitFor { sheet = list.childFragmentManager.fragments.firstOrNull { it is com.valdevio.dallalia.ui.dialog.FilterFamilyBottomSheetDialog }?.view; sheet != null && "Han Jiwoo" in viewTexts(sheet!!) }
        assertTrue(viewTexts(sheet!!).toString(), viewTexts(sheet!!).containsAll(listOf("전체", "Han Jiwoo", "Han Yuna", "확인")))
        // The members' list shows whole above the confirm button, not clipped by its scroll box.
        val scroll = sheet!!.findViewById<android.view.ViewGroup>(com.valdevio.dallalia.R.id.familyScrollView)!!
        assertTrue(scroll.height >= scroll.getChildAt(0).height)
        // Han Yuna, who has no claims, confirmed: the list reloads for her and shows only its status row.
        viewWithText(sheet!!, "Han Yuna")!!.performClick()
        viewWithText(sheet!!, "확인")!!.performClick()
        waitFor { list.binding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(app.di.LayoutIds.text_value, list.binding.recyclerView.adapter!!.getItemViewType(0))
    }
}
