// Stand-in for the AdBrix marketing-analytics SDK (com.igaworks.v2.core.AdBrixRm), which is not
// served here. It keeps the user, properties and events that the app hands it in memory and sends
// nothing; only the members that the app calls are here.
package com.igaworks.v2.core

import android.app.Activity
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.igaworks.v2.core.result.OnDeferredDeeplinkResult

object AdBrixRm {

    enum class AbxGender { FEMALE, MALE }

    /** Attributes of one user, saved with saveUserProperties. */
    class UserProperties {
        val attrs: MutableMap<String, Any?> = LinkedHashMap()
        fun setAttrs(key: String, value: Any?): UserProperties = apply { attrs[key] = value }
    }

    /** Attributes of one event. */
    class AttrModel {
        val attrs: MutableMap<String, Any?> = LinkedHashMap()
        fun setAttrs(key: String, value: Any?): AttrModel = apply { attrs[key] = value }
    }

    /** The AdBrix part of a push message; available when the message carries the "abx" marker. */
    class AbxRemotePushModel(data: Map<String, String>) {
        val isAvailable: Boolean = data.containsKey("abx")
        val title: String = data["title"].orEmpty()
        val body: String = data["body"].orEmpty()
        val bigTextTitle: String = data["big_text_title"].orEmpty()
        val bigTextBody: String = data["big_text_body"].orEmpty()
        val imageUrl: String = data["image_url"].orEmpty()
        val deeplinkUrl: String = data["deeplink_url"].orEmpty()
    }

    fun interface DeferredDeeplinkListener {
        fun onReceive(result: OnDeferredDeeplinkResult)
    }

    private var userId: String? = null
    private var registrationId: String? = null
    private var kakaoId: String? = null
    private var gender: AbxGender? = null
    private var age: Int? = null
    private var pushEnabled = false
    private var deferredDeeplinkListener: DeferredDeeplinkListener? = null
    private val userProperties: MutableMap<String, Any?> = LinkedHashMap()
    val events: MutableList<Pair<String, Map<String, Any?>>> = ArrayList()

    @JvmStatic fun getUserId(): String? = userId
    @JvmStatic fun login(id: String) { userId = id }
    @JvmStatic fun logout() { userId = null; userProperties.clear() }
    @JvmStatic fun setGender(value: AbxGender) { gender = value }
    @JvmStatic fun setAge(value: Int) { age = value }
    @JvmStatic fun setKakaoId(id: String) { kakaoId = id }
    @JvmStatic fun setRegistrationId(token: String?) { registrationId = token }
    @JvmStatic fun setPushEnable(enabled: Boolean) { pushEnabled = enabled }
    @JvmStatic fun saveUserProperties(properties: UserProperties) { userProperties.putAll(properties.attrs) }
    @JvmStatic fun event(name: String) { events.add(name to emptyMap()) }
    @JvmStatic fun event(name: String, attr: AttrModel) { events.add(name to attr.attrs.toMap()) }
    @JvmStatic fun deeplinkEvent(activity: Activity) { activity.intent?.data?.let { events.add("deeplink" to mapOf("uri" to it.toString())) } }
    @JvmStatic fun setOnDeferredDeeplinkListener(listener: DeferredDeeplinkListener) { deferredDeeplinkListener = listener }
    @JvmStatic fun parsePushData(message: RemoteMessage): AbxRemotePushModel = AbxRemotePushModel(message.data)
    @JvmStatic fun openPush(push: AbxRemotePushModel) { if (push.isAvailable) events.add("push_open" to mapOf("deeplink" to push.deeplinkUrl)) }
    @JvmStatic fun onMessageReceived(context: Context, message: RemoteMessage) { }
}
