/*
 * Reads the application that Robolectric built at process start and checks what startup left
 * behind: the dependency component, the chat manager's concrete class and the global RxJava error
 * handler.
 */
package com.valdevio.dallalia

import androidx.test.core.app.ApplicationProvider
import app.chat.ChatServiceImpl
import app.di.AppComponent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The process start builds the program's one component, injects the application and starts its SDKs. */
@RunWith(PhoneTestRunner::class)
class AppStartTest {

    @Test
    fun startingTheProcessInjectsTheApplicationAndInstallsTheRxErrorHandler() {
        val app = ApplicationProvider.getApplicationContext<DdocdocApplication>()
        assertTrue(app.getComponent() is AppComponent.Component)
        assertTrue(app.channelIoManager is ChatServiceImpl)
        // assertSame checks identity: the installed handler must be the companion's single object,
        // not an equal copy.
        assertSame(DdocdocApplication.UndeliverableErrorHandler, RxJavaPlugins.getErrorHandler())
    }
}
