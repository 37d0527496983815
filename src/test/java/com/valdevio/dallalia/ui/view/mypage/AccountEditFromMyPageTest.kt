/*
 * Drives the account edit screen (PrivacyEditActivity) that the my page tab starts. Each test runs
 * against a freshly started backend, whose seed user is edited before signIn. openAccountEdit taps
 * the tab's "수정" row and builds the started intent into an activity. It then waits until the
 * seeded name is among that screen's Compose texts, so every test begins on a loaded screen. The
 * tests check the screen as well as backend.state or the stored session, so a change that stayed
 * only on screen or only on the server would fail.
 */
package com.valdevio.dallalia.ui.view.mypage

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.myPage.PrivacyEditActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.waitFor

/**
 * From the my page tab's "수정": an edited name is saved (PUT /v2/users/me) and shown; the
 * logout row ends the session (tokens and user cleared) and the tab turns to its signed-out form; the
 * withdrawal link's dialog deletes the account (DELETE /v3/users/me) once its guide is checked, and ends the session.
 */
@RunWith(PhoneTestRunner::class)
class AccountEditFromMyPageTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // A user whose name is not verified yet: the account edit offers the name for editing.
        backend = TestSession.startBackend()
        backend.state.users.first { it.id == SeedData.USER_ID }.nameCheckedAt = null
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * The tab fills in after it opens, so the row is awaited before the tap. tap answers the
     * intent the app started, which is then built into a real activity. The seeded name showing
     * means the screen has loaded the user.
     */
    private fun openAccountEdit(tab: MyPageFragment): PrivacyEditActivity {
        waitFor { MyPageTab.shown(tab.requireView(), "수정") != null }
        val intent = MyPageTab.tap(tab, "수정")!!
        val activity = Robolectric.buildActivity(PrivacyEditActivity::class.java, intent).setup().get()
        waitFor { "Han Seoyeon" in composeTexts(activity.window.decorView, merged = true) }
        return activity
    }

    @Test
    fun anEditedNameIsSavedAndShown() {
        val activity = openAccountEdit(MyPageTab.open())

        // This "수정" is the edit action inside the account screen's own window, not the tab's row;
        // the name dialog it opens is found by the name_edit_tag tag.
        composeClick(activity.window.decorView, "수정")
        waitFor { activity.supportFragmentManager.findFragmentByTag("name_edit_tag") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("name_edit_tag") as DialogFragment
        val root = dialog.requireDialog().window!!.decorView
        root.findViewById<EditText>(com.valdevio.dallalia.R.id.etEditName)!!.setText("Han Seoa")
        val submit = root.findViewById<android.view.View>(com.valdevio.dallalia.R.id.buttonSubmit)!!
        // Waits for the dialog to turn submit on for the new text before pressing it.
        waitFor { submit.isEnabled }
        submit.performClick()

        // Waits for the screen to redraw with the new name; the backend's record is then checked
        // too.
        waitFor { "Han Seoa" in composeTexts(activity.window.decorView, merged = true) }
        assertTrue("Han Seoa" in composeTexts(activity.window.decorView, merged = true))
        assertEquals("Han Seoa", backend.state.users.first { it.id == SeedData.USER_ID }.name)
    }

    @Test
    fun logoutEndsTheSessionAndTheTabOffersLogin() {
        val tab = MyPageTab.open()
        val activity = openAccountEdit(tab)

        composeClick(activity.window.decorView, "로그아웃")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Logout clears the stored user as well as the token, not only the screen.
        assertNull(UserManager.user)
        assertNull(DdocDocToken.token)

        // Nothing brings the main screen back to the front here, so the tab is resumed by hand to
        // let it show the signed-out form.
        tab.onResume()
        waitFor { MyPageTab.shown(tab.requireView(), "로그인") != null }
        // "마이페이지" is the tab's own title, which names it in the signed-out form.
        assertTrue(MyPageTab.shown(tab.requireView(), "마이페이지") != null)
    }

    @Test
    fun theWithdrawalDialogDeletesTheAccountOnceItsGuideIsChecked() {
        val activity = openAccountEdit(MyPageTab.open())

        composeClick(activity.window.decorView, "회원탈퇴")
        waitFor { activity.supportFragmentManager.findFragmentByTag("with_draw_result_key") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("with_draw_result_key") as DialogFragment
        val root = dialog.requireDialog().window!!.decorView
        val withdraw = root.findViewById<android.view.View>(com.valdevio.dallalia.R.id.tvWithdraw)!!
        // Not yet: the guide isn't checked, so the button stays off and the account stays.
        assertFalse(withdraw.isEnabled)
        // The button turns on within the same call that checks the box, with no wait before the
        // next assert.
        root.findViewById<android.widget.CheckBox>(com.valdevio.dallalia.R.id.cbWithdrawGuide)!!.isChecked = true
        assertTrue(withdraw.isEnabled)
        withdraw.performClick()

        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The user record is gone from the backend's list, and the local token and user are
        // cleared as on logout.
        assertTrue(backend.state.users.none { it.id == SeedData.USER_ID })
        assertNull(DdocDocToken.token)
        assertNull(UserManager.user)
    }
}
