package com.valdevio.dallalia.ui.view.mypage

import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.waitFor

/**
 * The my page tab, opened from the main screen: signed in it names the user and offers the
 * account edit; signed out it names itself and its login button opens the email login.
 */
@RunWith(PhoneTestRunner::class)
class MyPageTabTest {

    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun signedInTheTabNamesTheUser() {
        backend = TestSession.startSignedIn()
        val tab = MyPageTab.open()

        waitFor { MyPageTab.shown(tab.requireView(), "Han Seoyeon") != null }
        assertNotNull(MyPageTab.shown(tab.requireView(), "Han Seoyeon"))
        assertNotNull(MyPageTab.shown(tab.requireView(), "수정"))
        assertNull(MyPageTab.shown(tab.requireView(), "로그인"))
        // The header's name, 수정 and icons stand apart.
        val header = tab.requireView().findViewById<android.view.View>(com.valdevio.dallalia.R.id.myPageToolbar)!!
        assertTrue(overlappingTexts(header).toString(), overlappingTexts(header).isEmpty())
    }

    @Test
    fun theRunningEventsBadgeShowsOnTheEventRow() {
        // The seed's running events give the new-event badge, on 이벤트, not on 편의 서비스.
        backend = TestSession.startSignedIn()
        val tab = MyPageTab.open()
        fun badge(title: String): Boolean {
            var row: android.view.View? = MyPageTab.shown(tab.requireView(), title)
            while (row != null && row !is MyPageMainItemView) row = row.parent as? android.view.View
            return app.ui.binding3.CardItemBinding.bind((row as MyPageMainItemView).getChildAt(0)).imageSecond.isShown
        }
        waitFor { badge("이벤트") }
        assertEquals(false, badge("편의 서비스"))
    }

    @Test
    fun thePromotionBannerShowsAPage() {
        // The my page's banner pager took the banners' image entities, which its adapter refuses; it shows a page.
        backend = TestSession.startSignedIn()
        val pager = MyPageTab.open().requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.valdevio.dallalia.R.id.viewpager)!!
        waitFor { pager.childCount > 0 }
        assertTrue(pager.isShown && pager.childCount > 0 && pager.getChildAt(0).height > 0)
    }

    @Test
    fun aSecondBannerLoadKeepsOnePagePerBanner() {
        // The cached list, then a freshly loaded one: the pager holds the one seed banner, not two.
        backend = TestSession.startSignedIn()
        val tab = MyPageTab.open()
        val banners = tab.bannerVM.liveDataProvider.getLiveData()
        waitFor { banners.value != null }
        val first = banners.value
        tab.bannerVM.loadBanners()
        waitFor { banners.value !== first }
        val pager = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.valdevio.dallalia.R.id.viewpager)!!
        assertEquals(1, (pager.adapter as app.banner2.BannerPagerAdapter).realCount())
    }

    @Test
    fun tappingOneOfTwoBannersOpensItsLink() {
        // With two banners the pager starts far beyond the list; the tap still reaches the banner's link.
        backend = TestSession.startSignedIn()
        backend!!.state.banners.add(backend!!.state.banners.first { it.id == "banner-promo-1" }.copy(id = "banner-promo-2"))
        val tab = MyPageTab.open()
        val pager = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.valdevio.dallalia.R.id.viewpager)!!
        waitFor { (pager.adapter as app.banner2.BannerPagerAdapter).realCount() == 2 && pager.childCount > 0 }
        pager.getChildAt(0).performClick()
        val next = org.robolectric.Shadows.shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals("dallalia://membership", next?.data?.toString())
    }

    @Test
    fun signedOutTheLoginButtonOpensTheEmailLogin() {
        backend = TestSession.startBackend()
        val tab = MyPageTab.open()

        waitFor { MyPageTab.shown(tab.requireView(), "마이페이지") != null }
        val next = MyPageTab.tap(tab, "로그인")!!
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        assertEquals(EmailLoginFragment::class.java, next.getSerializableExtra("FRAGMENT_CLASS"))
    }
}
