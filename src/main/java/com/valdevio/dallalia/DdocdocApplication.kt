/*
 * Starts the app process by wiring logging, global singletons, the RxJava error handler,
 * deeplinks, analytics and the Braze, AdBrix and other SDKs, then the injected device, chat and
 * developer-tool managers. onCreate is the single entry point and runs these steps in a fixed
 * order on the main thread. Braze push setup may finish later, because it can fall back to an
 * asynchronous Firebase token request.
 */
package com.valdevio.dallalia

import analytics.Analytics
import android.content.Context
import app.di.BaseApplication
import app.chat.ChatService
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.service.CustomFcmService
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.google.firebase.messaging.FirebaseMessaging
import com.igaworks.v2.core.AdBrixRm
import com.igaworks.v2.core.application.AbxActivityHelper
import com.igaworks.v2.core.result.OnDeferredDeeplinkResult
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import config.AppConfig
import config.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import deeplink.DeeplinkHandler
import deeplink.DeeplinkManager
import device.DeviceIdInitializer
import app.analytics.AppInitializer
import devtools.MutateHandler
import app.global.AppGlobals
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import app.analytics2.EventTracker
import sdk.SdkInitializer
import startup.StartupInitializer

class DdocdocApplication : BaseApplication() {
    
    @Inject
    lateinit var deviceManager: DeviceIdInitializer
    
    @Inject
    lateinit var channelIoManager: ChatService
    
    @Inject
    lateinit var developerShakeManager: AppInitializer
    
    @Inject
    lateinit var developerToolManager: MutateHandler

    @Inject
    lateinit var dfineryManager: EventTracker

    /**
     * Loggability depends only on AppConfig.LOGGING_DISABLED and ignores priority and tag, so
     * either every log level is printed or all of them are suppressed together.
     */
    class ReleaseLogFilter(formatStrategy: PrettyFormatStrategy) : AndroidLogAdapter(formatStrategy) {
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return !AppConfig.LOGGING_DISABLED
        }
    }

    /**
     * Installed as the global RxJava error handler, so errors that reach RxJavaPlugins go here
     * instead of the default handling, which crashes the thread.
     */
    object UndeliverableErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) = reportError(t)
        fun reportError(throwable: Throwable) {
            // UndeliverableException wrappers are dropped without a record; any other throwable is
            // sent to Crashlytics as a non-fatal exception, and nothing is rethrown.
            if (throwable !is UndeliverableException) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }

    fun initAdBrixSdk() {
        AbxActivityHelper.initializeSdk(
            this,
            this.getString(R.string.adbrix_app_key),
            this.getString(R.string.adbrix_secret_key)
        )

        // The listener is registered right after initializeSdk, and each deferred deeplink
        // delivered by AdBrix passes its URI string to dfineryManager.setUserId.
        AdBrixRm.setOnDeferredDeeplinkListener { deferredDeeplinkResult: OnDeferredDeeplinkResult ->
            dfineryManager.setUserId(
                deferredDeeplinkResult.getDeeplinkUri().toString()
            )
        }
    }

    fun configureBraze() {
        Braze.configure(
            this,
            BrazeConfig.Builder()
                .setApiKey("YOUR_BRAZE_API_KEY")
                .setCustomEndpoint("sdk.iad-07.braze.com")
                .setHandlePushDeepLinksAutomatically(true)
                .setFallbackFirebaseMessagingServiceEnabled(true)
                .setFallbackFirebaseMessagingServiceClasspath(CustomFcmService::class.java.getName())
                .build()
        )
        // Lets Braze follow activity starts and stops for every activity without calls in each
        // screen.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        val pushToken =
            Braze.getInstance(this).registeredPushToken
        // If Braze has no push token yet, null or empty, Firebase is asked for one and it is
        // registered only when the task succeeds. A failed request leaves Braze without a token
        // until the next launch.
        if (pushToken == null || pushToken.length == 0) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { token ->
                if (token.isSuccessful) {
                    Braze.getInstance(this).registeredPushToken = token.result
                }
            }
        }

    }

    fun setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Added first so that later initialisation steps log through this filter. Stack traces
        // show 5 method frames and no thread info.
        Logger.addLogAdapter(ReleaseLogFilter(PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(5).build()))

        // These global singletons receive the application context before the deeplink, analytics
        // and SDK setup that follows.
        AppGlobals.init(this)
        Analytics.init(this)
        Retro.instance.initialize(this)
        UserManager.setContext(this)
        StartupInitializer.init(this)

        // Installed before the deeplink and SDK setup, so any undeliverable Rx errors those steps
        // raise are filtered by UndeliverableErrorHandler.
        setRxErrorHandler()
        DeeplinkManager.init(this)
        Analytics(this).initialize()
        configureBraze()
        initAdBrixSdk()
        SdkInitializer.initialize(this, "YOUR_SDK_KEY")
        DdocDocToken.init()
        DeeplinkHandler(this)

        // The injected managers are used only here, after super.onCreate(), and each gets its own
        // initialize or init call.
        deviceManager.initialize()
        channelIoManager.initialize(this)
        developerShakeManager.initialize(this)
        developerToolManager.init()
    }
}
