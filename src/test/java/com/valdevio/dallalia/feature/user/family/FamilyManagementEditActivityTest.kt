package com.valdevio.dallalia.feature.user.family

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The family member edit screen (FamilyManagementEditActivity, opened with the intent UserNavigationImpl
 * builds from the payload the family screen makes, its view model made by the component) shows the member;
 * an edit is saved at the server; deleting the member after the confirm dialog removes it on the server and
 * closes the screen.
 */
@RunWith(PhoneTestRunner::class)
class FamilyManagementEditActivityTest {

    private var controller: ActivityController<FamilyManagementEditActivity>? = null
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        backend?.let { TestSession.end(it) }
    }

    private fun open(): FamilyManagementEditActivity {
        // A seeded child, as FamilyRelationActivity builds its payload.
        val payload = FamilyManagementEditPayload(
            "child-1", "Han Jiwoo", "", false, "20210305", "M",
            FamilyManagementEditPayload.Address("", "", "", ""), 0, "", "CHILD"
        )
        val intent = app.navigation6.UserNavigationImpl(RuntimeEnvironment.getApplication())
            .createFamilyManagementEditIntent(payload)
        controller = Robolectric.buildActivity(FamilyManagementEditActivity::class.java, intent)
        controller!!.setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return controller!!.get()
    }

    @Test
    fun showsTheMemberOfThePayload() {
        val activity = open()
        assertEquals("Han Jiwoo", activity.binding.tvName.text.toString())
        assertEquals("20210305", activity.binding.tvBirthDate.text.toString())
        assertTrue(activity.binding.rbMale.isChecked)
        // A family member (not the user) can be deleted.
        assertEquals(View.VISIBLE, activity.binding.buttonDelete.visibility)
    }

    @Test
    fun completingWithNothingEditedClosesWithoutSaving() {
        val activity = open()
        activity.binding.buttonSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
        assertFalse(shadowOf(activity).resultCode == android.app.Activity.RESULT_OK)
    }

    @Test
    fun anEditedMemberIsSavedAtTheServerAndTheScreenCloses() {
        TestSession.startSignedIn().also { backend = it }
        val activity = open()
        // The profile image set back to the default one, from the image choices.
        activity.binding.ivProfileImg.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
        choices.measure(0, 0)
        choices.layout(0, 0, 1000, 1000)
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.binding.buttonSubmit.performClick()
        waitFor { activity.isFinishing }

        // Done (RESULT_OK) comes only after PUT /v3/family-members/{id} succeeded.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun deletingTheMemberRemovesItAtTheServer() {
        val standIn = TestSession.startSignedIn().also { backend = it }
        val activity = open()

        activity.binding.buttonDelete.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.frame_submit)!!.performClick()
        waitFor { activity.isFinishing }

        assertTrue(standIn.state.familyMember("child-1") == null)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_USER_DELETE", false))
    }

    @Test
    fun aDeleteThatTheServerRefusesIsNotToldAsDone() {
        val standIn = TestSession.startSignedIn().also { backend = it }
        val activity = open()
        // Removed meanwhile from another phone: the server answers the delete with 404.
        synchronized(standIn.state.familyMembers) { standIn.state.familyMembers.removeAll { it.id == "child-1" } }

        activity.binding.buttonDelete.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.frame_submit)!!.performClick()
        waitFor(3_000) { activity.isFinishing }

        assertFalse(activity.isFinishing)
    }
}
