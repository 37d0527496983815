// Stand-in for the Channel.io chat SDK's entry point (ChannelIO), which is not served here. It keeps
// what the app hands it (the push token, the page, the boot configuration) in memory, reaches no
// server and shows no messenger; only the members that the app calls are here.
package com.dordavel.channel.plugin.android

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dordavel.channel.plugin.android.open.config.BootConfig

object ChannelIO {

    /** The outcome handed to a boot callback. */
    enum class BootStatus { SUCCESS, NOT_INITIALIZED }

    /** The member the chat service booted with. */
    class User(val memberId: String?)

    fun interface BootCallback {
        fun onComplete(status: BootStatus, user: User?)
    }

    /** Marks a push message as the chat service's own (rather than the app's). */
    const val PUSH_MARKER_KEY = "channelPush"

    var isInitialized: Boolean = false
        private set
    var pushToken: String? = null
        private set
    var currentPage: String? = null
        private set
    var bootConfig: BootConfig? = null
        private set
    var isBooted: Boolean = false
        private set
    var messengerShownCount: Int = 0
        private set

    private var storedPush: Map<String, Any>? = null

    fun initialize(application: Application) {
        isInitialized = true
    }

    fun isChannelPushNotification(pushMessage: Map<String, Any>): Boolean =
        pushMessage.containsKey(PUSH_MARKER_KEY)

    /** Keeps the chat push until the app asks to open it. */
    fun receivePushNotification(context: Context, pushMessage: Map<String, Any>) {
        if (isChannelPushNotification(pushMessage)) storedPush = pushMessage
    }

    /** Opens (here: consumes) the chat push received before, if any. */
    fun openStoredPushNotification(activity: Activity?) {
        if (activity != null) storedPush = null
    }

    fun initPushToken(token: String?) {
        pushToken = token
    }

    fun setPage(pageName: String?) {
        currentPage = pageName
    }

    fun boot(config: BootConfig, callback: BootCallback) {
        if (!isInitialized) {
            callback.onComplete(BootStatus.NOT_INITIALIZED, null)
            return
        }
        bootConfig = config
        isBooted = true
        callback.onComplete(BootStatus.SUCCESS, User(config.memberIdValue))
    }

    fun showMessenger(activity: Activity) {
        if (isBooted) messengerShownCount++
    }

    fun shutdown() {
        isBooted = false
        bootConfig = null
    }
}
