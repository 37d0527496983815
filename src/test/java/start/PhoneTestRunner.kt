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
 * A phone starts each run in a new process; Robolectric keeps one class loader for many tests, so the
 * app's event bus (app.core.EventHub, a static shared flow without buffer, whose emit waits for every
 * collector) would still hold the collectors of earlier tests' screens, whose main looper is gone, and
 * a later post would wait on them for ever. Before each test the runner gives it a new flow.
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
        renewEventHub(sandbox.robolectricClassLoader)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private fun renewEventHub(loader: ClassLoader) {
        val hub = Class.forName("app.core.EventHub", true, loader)
        val overflow = Class.forName("kotlinx.coroutines.channels.BufferOverflow", true, loader)
        val events = Class.forName("kotlinx.coroutines.flow.SharedFlowKt", true, loader)
            .getMethod("MutableSharedFlow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, overflow)
            .invoke(null, 0, 0, overflow.getMethod("valueOf", String::class.java).invoke(null, "SUSPEND"))
        val eventFlow = Class.forName("kotlinx.coroutines.flow.FlowKt", true, loader)
            .getMethod("asSharedFlow", Class.forName("kotlinx.coroutines.flow.MutableSharedFlow", true, loader))
            .invoke(null, events)
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .get(null) as sun.misc.Unsafe
        for ((name, value) in listOf("events" to events, "eventFlow" to eventFlow)) {
            val field = hub.getDeclaredField(name)
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
    }
}
