/*
 * Runs the community profile edit screen in Robolectric against a signed-in backend session,
 * opening it with the intent from the component's community navigator. Tests drive its
 * CommunityProfileModifyViewModel by dispatching actions, and each one first waits for the
 * nickname to load from the server. Saves are checked both on the screen, which must finish with
 * RESULT_OK, and in the backend's stored community state. The picture test serves a temp file
 * through the nested Gallery provider, registered under the authority that the dispatched content
 * URI names. The companion's file is shared by the test and the provider.
 */
package com.valdevio.dallalia.feature.community.profile

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.community.profile.CommunityProfileModifyAction
import app.community.profile.CommunityProfileModifyViewModel
import app.designsystem.compose.SelectionState
import backend.BackendStandIn
import backend.CommunityEndpoints
import backend.CommunityWriteEndpoints
import backend.SeedData
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File

/**
 * Changing the community nickname and picture. The profile screen, opened with the community
 * navigator's intent, shows the member's profile from the server; a valid new nickname, or a new
 * gallery picture, is saved there and the screen closes with a result, a nickname of symbols only
 * disables saving.
 */
@RunWith(PhoneTestRunner::class)
class CommunityProfileModifyActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Returns the activity with the view model instance the screen itself uses, taken from the
     * activity's ViewModelProvider after setup, so dispatched actions reach the running screen.
     */
    private fun openProfileScreen(): Pair<CommunityProfileModifyActivity, CommunityProfileModifyViewModel> {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The cast chain expects the test application to expose its component through
        // ComponentSource and that component to be a NavigationComponent; otherwise a
        // ClassCastException ends the test here.
        val navigation = ((application as ComponentSource).component as DeepLinkHandler.NavigationComponent).communityNavigator
        val activity = Robolectric.buildActivity(
            CommunityProfileModifyActivity::class.java,
            navigation.profileModifyIntent(application),
        ).setup().get()
        return activity to ViewModelProvider(activity)[CommunityProfileModifyViewModel::class.java]
    }

    @Test
    fun newNicknameIsSavedAndTheScreenCloses() {
        val (activity, viewModel) = openProfileScreen()
        // Waits for the server's profile, so the edit below starts from loaded state.
        waitFor { viewModel.state.value.nickname.isNotEmpty() }
        assertEquals("seoyeon-mom", viewModel.state.value.nickname)

        viewModel.dispatch(CommunityProfileModifyAction.NicknameChanged("jiwoo123"))
        waitFor { viewModel.state.value.nickname == "jiwoo123" }
        viewModel.dispatch(CommunityProfileModifyAction.Save)
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() fails if the backend holds zero or several members with the signed-in user id,
        // so this reads exactly that member's stored nickname.
        val member = CommunityEndpoints.stateOf(backend.state).members.single { it.userId == SeedData.USER_ID }
        assertEquals("jiwoo123", member.nickname)
    }

    @Test
    fun galleryPictureIsUploadedAsTheProfilePictureAndTheScreenCloses() {
        val (activity, viewModel) = openProfileScreen()
        waitFor { viewModel.state.value.nickname.isNotEmpty() }
        // The file gets its bytes before the provider is registered and the URI dispatched,
        // because openFile serves this same file when the screen reads the picture.
        picture.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 7, 8, 9))
        Robolectric.setupContentProvider(Gallery::class.java, "profile-gallery.test")

        // The URI's authority matches the one registered just above, so the content resolver
        // routes it to Gallery.
        viewModel.dispatch(CommunityProfileModifyAction.ProfileImageSelected("content://profile-gallery.test/images/1"))
        // Saving waits until imageUrl has been set from the selected picture.
        waitFor { viewModel.state.value.imageUrl.isNotEmpty() }
        viewModel.dispatch(CommunityProfileModifyAction.Save)
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() also requires exactly one uploaded image, and its bytes must equal the file the
        // provider served.
        assertArrayEquals(picture.readBytes(), CommunityWriteEndpoints.stateOf(backend.state).images.values.single())
    }

    @Test
    fun symbolsOnlyNicknameDisablesSaving() {
        val (activity, viewModel) = openProfileScreen()
        waitFor { viewModel.state.value.nickname.isNotEmpty() }

        // A nickname made only of symbols: the screen shows its error and sets the complete button
        // to UNSELECTED instead of finishing.
        viewModel.dispatch(CommunityProfileModifyAction.NicknameChanged("!!"))
        waitFor { viewModel.state.value.errorMessageVisible }

        assertTrue(viewModel.state.value.errorMessageVisible)
        assertEquals(SelectionState.UNSELECTED, viewModel.state.value.isCompleteButtonState)
        assertFalse(activity.isFinishing)
    }

    /** The phone's gallery: one PNG picture, served by content URI as the picker hands it out. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns no cursor, so this provider offers no name or size columns to anything that
         * queries it.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/png"
        /**
         * Every URI opens the same temp file read-only, whatever its path; the mode argument is
         * not used.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private companion object {
        /**
         * One temp file for the whole test class, deleted when the JVM exits. It lives in the
         * companion so the provider, which Robolectric instantiates by class, can reach it.
         */
        val picture: File = File.createTempFile("profile", ".png").apply { deleteOnExit() }
    }
}
