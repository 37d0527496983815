package start

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as a phone starts the app: the manifest's content providers are installed (in their
 * initOrder) before Application.onCreate, as the platform does. The app's Firebase comes up that way
 * (the manifest's FirebaseInitProvider). Robolectric leaves this off by default.
 *
 * The app's own Apache HttpClient (the AWS KMS client's transport) is the one it runs with, as on a
 * phone since Android 9, where the platform's legacy org.apache.http classes are no longer on the app's
 * class path; Robolectric's android-all still carries a few of them, which would shadow the library's.
 *
 * A phone's process always has a platform handler for uncaught exceptions; a test JVM has none, and
 * Crashlytics' handler then ends the whole JVM. The runner installs one that prints the exception, as
 * the JVM's own default does, so one background failure doesn't end every test that follows.
 *
 * Robolectric's reset after each test empties QueuedWork's pending disk writes and their waits without
 * QueuedWork's lock, while a thread that outlives the test (the Braze SDK's, started once per sandbox)
 * may be inside SharedPreferences.apply(): the write goes and its wait stays, and that thread's next
 * apply() waits for ever, and with it the next test's Application.onCreate (Braze.getRegisteredPushToken).
 * Nothing empties them on a phone. The reset runs under that lock, as QueuedWork's own changes do.
 */
class PhoneTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    companion object {
        init {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                    System.err.println("Uncaught exception in thread ${thread.name}")
                    error.printStackTrace()
                }
            }
        }
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("org.apache.http.")
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        val queuedWork = Thread.currentThread().contextClassLoader.loadClass("android.app.QueuedWork")
        synchronized(queuedWork.getDeclaredField("sLock").apply { isAccessible = true }.get(null)) {
            super.finallyAfterTest(method)
        }
    }
}
