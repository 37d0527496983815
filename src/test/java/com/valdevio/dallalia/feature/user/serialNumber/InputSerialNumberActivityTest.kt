package com.valdevio.dallalia.feature.user.serialNumber

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The serial-number screen, made and injected by the component, lists the signed-in user and
 * each family member (from the stand-in) for whom no SSN back number is kept on the phone.
 * (UserNavigationImpl, which opens this screen, doesn't compile yet, so the test opens it with the
 * intent that the navigator builds.)
 */
@RunWith(PhoneTestRunner::class)
class InputSerialNumberActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun everyMemberWithoutAStoredNumberIsListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()

        val screen = Robolectric.buildActivity(
            InputSerialNumberActivity::class.java, Intent(app, InputSerialNumberActivity::class.java)
        ).setup().get()
        val list = screen.binding.rvSsnList
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // The user and the two seeded children; none has a number kept yet.
        val names = screen.adapter.currentList.map { it.name }
        assertEquals(listOf("Han Seoyeon", "Han Jiwoo", "Han Yuna", "Kim Okja", "Han Dongsu"), names)
    }
}
