/*
 * Receives Firebase push messages and routes each one to a single handler. Braze messages go to
 * the Braze handler and stop there. Otherwise AdBrix is told of the message, and the first
 * matching case decides the handling: an available AdBrix payload, a chat-service push, action
 * "notification", then action "background". The AdBrix and notification cases build a notification
 * through showNotification, and the notification and background actions send local refresh
 * broadcasts and post an EventHub event. On a new token the ad push setting is saved again and the
 * token is registered with AdBrix.
 */
package com.valdevio.dallalia.service

import app.chat.ChatService
import app.core.EventHub
import app.inject.fcm.HiltFcmService
import app.inject.fcm.NotificationBuilder
import app.settings.NotificationRepository
import logging.Logger2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.igaworks.v2.core.AdBrixRm
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

@AndroidEntryPoint
class CustomFcmService : HiltFcmService() {

    @Inject
    lateinit var cloudMessagingManager: NotificationRepository
    @Inject
    lateinit var channelIoManager: ChatService
    @Inject
    lateinit var allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase
    private var pushData: Map<String, String>? = null
    private val subject = BehaviorSubject.create<Any>()

    private fun showNotification(
        title: String?, message: String?, imageUrl: String?, link: String,
        checkPushId: String? = null, pushId: String? = null, notifyId: Int? = null,
        rawPayload: RemoteMessage? = null
    ) {
        // A null or empty image URL counts as absent, so big-text style is used; any other URL
        // gets big-picture style.
        val style: NotificationCompat.Style =
            if (imageUrl.isNullOrEmpty()) NotificationCompat.BigTextStyle() else NotificationCompat.BigPictureStyle()
        NotificationBuilder(this)
            .setStyle(style)
            .setTitle(title)
            .setImage(imageUrl)
            .setMessage(message)
            .setLink(link)
            .setPushId(checkPushId.toBoolean(), pushId)
            .setRawPayload(rawPayload)
            .show(notifyId)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Braze pushes return early, so AdBrix and the later branches never see them.
        if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)){
            BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
            return
        }
        val data = remoteMessage.data
        Logger2.debug("on message received: $data")
        // AdBrix is told of every non-Braze message, even one that a later branch then handles.
        AdBrixRm.onMessageReceived(
            applicationContext,
            remoteMessage
        )
        val adBrixPushData =
            AdBrixRm.parsePushData(remoteMessage)
        if (adBrixPushData.isAvailable) {
            // The big-text title and body win, and the plain fields are used only when those are
            // empty.
            var title = adBrixPushData.bigTextTitle
            if (title.isEmpty()) {
                title = adBrixPushData.title
            }
            var body = adBrixPushData.bigTextBody
            if (body.isEmpty()) {
                body = adBrixPushData.body
            }
            val imageUrl = adBrixPushData.imageUrl
            val deeplinkUrl = adBrixPushData.deeplinkUrl
            showNotification(
                title,
                body,
                imageUrl,
                deeplinkUrl,
                rawPayload = remoteMessage
            )
        } else if (channelIoManager.isPushNotification(data)) {
            // Reached only when the AdBrix payload is unavailable, so an AdBrix push never goes to
            // the chat service.
            channelIoManager.receivePushNotification(application, data)
        } else if (remoteMessage.data["action"] == "notification") {
            // The notification block may be null for data-only messages, and
            // handleNotificationAction then falls back to the data fields.
            handleNotificationAction(
                remoteMessage.notification?.title,
                remoteMessage.notification?.body,
                remoteMessage.data
            )
        } else if (remoteMessage.data["action"] == "background") {
            // The background action only refreshes; a message with any other action, or none, gets
            // no handling.
            sendRefreshBroadcasts()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Saves the current ad push consent setting again on every token change.
        cloudMessagingManager.saveSettings(allowedADPushLocalPreferenceUseCase.checkAllowedADPush())
            .subscribe()
        AdBrixRm.setRegistrationId(token)
    }

    private fun sendRefreshBroadcasts() {
        // Sends two local broadcasts and also posts a "medicalRefresh" event, so both broadcast
        // receivers and EventHub subscribers see the refresh.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("medicalRefresh"))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("insuranceDetailRefresh"))
        sendRefresh("medicalRefresh")
    }

    private fun sendRefresh(type: String) {
        EventHub.post(EventHub.Event.OnBackgroundPush(type))
    }

    private fun handleNotificationAction(title: String?, message: String?, data: Map<String, String>) {
        pushData = data
        // Uses the notification body first and falls back to the "msg" data field; the title falls
        // back to "title" the same way below.
        val message = message ?: data["msg"]
        val imageUrl = data["image_url"]
        val link = data["link"]
        val pushId = data["push_id"]
        val pushIdTracking = data["push_id_tracking"]
        // A missing "push_id_tracking" key gives "false", which turns tracking off later.
        val checkPushId = pushIdTracking ?: "false"

        // A notification is shown only when there is a non-empty link, and the refresh broadcasts
        // below go out either way.
        if (!link.isNullOrEmpty()) {
            showNotification(
                title ?: data["title"],
                message,
                imageUrl,
                link, checkPushId, pushId
            )
        }
        // Runs on every notification action, so the community, medical and insurance views refresh
        // even when nothing was shown.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("communityNotificationRefresh"))
        sendRefreshBroadcasts()
    }

}
