// Stand-in for the link to Google Play services' instance-ID service (Rpc of
// com.google.android.gms:play-services-cloud-messaging, served): a phone has Play services, which registers the app
// for push and hands out its registration token; Robolectric's phone has none, so the real Rpc answers every request
// with MISSING_INSTANCEID_SERVICE and firebase-messaging's token request (FirebaseMessaging.getToken, the login's
// push-token step) always fails. This one answers as the service does, from the request itself: a registration
// (the sender and the app's installation id, "appid", that firebase-messaging puts in the bundle) gets a token made
// from the two, the same for the same installation and sender; a deletion ("delete") is acknowledged as
// unregistered; a topic subscription ("gcm.topic") is answered like a registration. It reaches no server.
package com.google.android.gms.cloudmessaging

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.security.MessageDigest

open class Rpc(@Suppress("UNUSED_PARAMETER") context: Context) {

    open fun send(data: Bundle): Task<Bundle> {
        val appId = data.getString("appid")
        val sender = data.getString("sender")
        if (appId.isNullOrEmpty() || sender.isNullOrEmpty()) {
            // The service refuses a request that names no installation or sender.
            return Tasks.forResult(Bundle().apply { putString("error", "INVALID_PARAMETERS") })
        }
        val answer = Bundle()
        if (data.getString("delete") != null) {
            answer.putString("unregistered", sender)
        } else {
            answer.putString("registration_id", "$appId:${digest("$appId|$sender")}")
        }
        return Tasks.forResult(answer)
    }

    /** No notification is held back for the app here (nothing proxies them). */
    open fun getProxiedNotificationData(): Task<CloudMessage> =
        Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    open fun messageHandled(message: CloudMessage): Task<Void> = Tasks.forResult(null)

    open fun setRetainProxiedNotifications(retain: Boolean): Task<Void> = Tasks.forResult(null)

    private fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }.take(40)
}
