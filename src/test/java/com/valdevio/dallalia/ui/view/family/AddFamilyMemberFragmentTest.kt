/*
 * Tests the add-family flow. openAddScreen stores the seeded refresh token, opens the add screen
 * through FamilyMemberNavigator, builds NavigationActivity from the recorded intent, and waits
 * until the resident number field shows. Each test then works through view models owned by
 * AddFamilyMemberFragment: FamilyFormViewModel for form validity, QrCodeViewModel for a failing QR
 * request, and FamilyMemberViewModel to post a child. That child is then looked for in
 * FamilyViewModel on a family list built from the same host.
 */
package com.valdevio.dallalia.ui.view.family

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.family.FamilyViewModel
import app.familymember.FamilyFormViewModel
import app.familymember.FamilyMemberViewModel
import app.navigation2.FamilyMemberNavigator
import app.navigation2.Navigator
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.component.input.SsnInputView
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import com.valdevio.dallalia.ui.view.user.family.FamilyInfoListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qr.QrCodeViewModel
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * The add-family screen that the family navigator opens posts the new child to the
 * server, and the family list opened afterwards shows the child among the user's family.
 */
@RunWith(PhoneTestRunner::class)
class AddFamilyMemberFragmentTest {

    /**
     * Set in setUp and ended in tearDown; as a lateinit it throws if read before setUp.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Starts the backend without signing in; openAddScreen writes the token before each
        // navigation.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Returns the fragment only once the form is on screen, so callers can fill fields or query
     * view models at once.
     */
    private fun openAddScreen(host: Activity): AddFamilyMemberFragment {
        // Signed in: the app's clients send the stored token.
        host.getSharedPreferences(host.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        FamilyMemberNavigator(host).openFamilyAdd()
        val addScreen = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // single() fails if the activity holds no add fragment or more than one.
        val fragment = addScreen.supportFragmentManager.fragments.filterIsInstance<AddFamilyMemberFragment>().single()
        // The form a person fills: the first member's name, birth date and resident number fields.
        waitFor { fragment.requireView().findViewById<android.view.View>(com.valdevio.dallalia.R.id.ssn_input)?.isShown == true }
        // The name field must be shown too, not merely present in the hierarchy.
        assertTrue(fragment.requireView().findViewById<android.view.View>(com.valdevio.dallalia.R.id.first_name_input)!!.isShown)
        return fragment
    }

    @Test
    fun aChildsRightNumberFromTheKeypadMakesTheFormValid() {
        val fragment = openAddScreen(Robolectric.buildActivity(Activity::class.java).setup().get())
        val row = fragment.requireView()
        row.findViewById<android.widget.EditText>(com.valdevio.dallalia.R.id.first_name_input)!!.setText("Han Dahee")
        row.findViewById<android.widget.EditText>(com.valdevio.dallalia.R.id.last_name_input)!!.setText("20240101")
        // The keypad's 7 digits, which the resident number field hands on as all 13 (240101-4123459).
        row.findViewById<SsnInputView>(com.valdevio.dallalia.R.id.ssn_input)!!.validateSsn("4123459".toCharArray())
        // Obtained with the fragment as owner, so this reads the instance stored for that owner
        // and class.
        val form = ViewModelProvider(fragment)[FamilyFormViewModel::class.java]
        // The safe cast keeps the wait polling while the state is loading or an error, instead of
        // throwing.
        waitFor { (form.buttonState.value as? UiState.Success)?.data?.isFormValid == true }
        // The message prints the whole state, so a failure shows why the form stayed invalid.
        assertTrue("${form.buttonState.value}", (form.buttonState.value as UiState.Success).data.isFormValid)
    }

    @Test
    fun aQrThatCouldNotBeMadeIsNotToldAsMade() {
        val fragment = openAddScreen(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The QR step for an added member: the stand-in has no key of the id it names, so making the QR fails.
        ViewModelProvider(fragment)[QrCodeViewModel::class.java]
            .generateQrCodes(listOf(GenerateQR.Request(SeedData.USER_ID, "2401104123459".toCharArray())))
        // told is re-evaluated on each call, collecting texts from every dialog shown so far, so
        // dialogs that open later are included.
        val told = { ShadowDialog.getShownDialogs().flatMap { viewTexts(it.window!!.decorView) } }
        // Waits for any dialog text naming QR; the next check then requires the failure wording,
        // so a success message alone fails.
        waitFor { told().any { "QR" in it } }
        assertTrue("the dialogs show ${told()}", told().any { "만들지 못했어요" in it })
    }

    @Test
    fun aChildAddedOnTheAddScreenShowsInTheFamilyList() {
        // The host is kept because the family list is later opened from it as well.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = openAddScreen(host)

        // What the screen's done button sends: the filled forms, as request bodies.
        val form = ViewModelProvider(fragment)[FamilyFormViewModel::class.java]
        val members = ViewModelProvider(fragment)[FamilyMemberViewModel::class.java]
        // One form with a single-digit back number; toRequestEntities turns the forms into the
        // request entities the done button would send.
        val child = FamilyForm.Body(name = "Han Dami", birthdate = "20240110", ssnBackNumber = "4".toCharArray())
        members.loadFamilyMembers(form.toRequestEntities(listOf(child)))
        // Waits for either outcome, so an error ends the wait early and the next assertion reports
        // it instead of timing out.
        waitFor { members.uiState.value is UiState.Success<*> || members.uiState.value is UiState.Error }
        assertTrue("the add answered ${members.uiState.value}", members.uiState.value is UiState.Success<*>)

        // Started from the same host; the add screen's intent was already taken, so
        // nextStartedActivity now returns this one.
        Navigator.openFamilyInfo(host)
        val listScreen = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        assertEquals(1, listScreen.supportFragmentManager.fragments.filterIsInstance<FamilyInfoListFragment>().size)
        val family = ViewModelProvider(listScreen)[FamilyViewModel::class.java]
        // Polls until the new name appears, since the list loads after the activity is built.
        waitFor { family.stateFlow.value.family.any { it.member.name == "Han Dami" } }

        // Keeps only Family.Child entries, each paired with its gender, so the new child is
        // checked as a child with gender "F".
        val children = family.stateFlow.value.family.filterIsInstance<Family.Child>().map { it.member.name to it.gender }
        assertTrue("the list shows $children", ("Han Dami" to "F") in children)
        // The seeded children must still be listed, so adding one must not replace the others.
        assertTrue(children.map { it.first }.containsAll(listOf("Han Jiwoo", "Han Yuna")))
    }
}
