/*
 * Opens the paymentList link through SchemeActivity with the task-root flag off, so it routes
 * within the running app. The test then drains every activity that was started. The seeded,
 * signed-in user must reach PaymentListActivity as the one and only start.
 */
package com.valdevio.dallalia.ui.view.scheme

import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
import com.valdevio.dallalia.feature.payment.PaymentListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession

/** The seed user, name-checked and certified, passes the payment list link's name-check gate to the list. */
@RunWith(PhoneTestRunner::class)
class PaymentListLinkTest {

    /**
     * Replaced in each setUp; its seeded user is the one the gate checks.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun theNameCheckedUsersPaymentListLinkOpensThePaymentList() {
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://paymentList")))
        // Must run before setup(), as the activity reads the flag while it is created.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        // Draining the whole queue and comparing with a one-item list also fails if a name-check
        // page or any other screen was started.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(PaymentListActivity::class.java.name), started)
    }
}
