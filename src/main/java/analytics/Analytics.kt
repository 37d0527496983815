/*
 * Sends app analytics events both to Firebase Analytics and to a DeveloperLogger reached through a
 * Hilt entry point, with every logging function on the companion so callers use them statically.
 * The Firebase handle is set by an instance's initialize(), and the entry point by the companion's
 * init(context); both must run before any log call. Each typed helper builds a Bundle and passes
 * it to logEvent(name, bundle), the single place that dispatches to both sinks.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.analytics.DeveloperLogger
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.EntryPoints

class Analytics(private val context: Context) {
    companion object AnalyticsEvents {
        /**
         * Both are set only by initialize() and init(); any call that reaches them
         * earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var analytics: FirebaseAnalytics
        private lateinit var entryPoint: EntryPoint

        /* Entry Point */
        interface EntryPoint {
            fun getAnalytics(): DeveloperLogger
        }

        fun init(context: Context) {
            // Resolves the entry point from the given context; getAnalytics() is then read on
            // every logEvent call.
            entryPoint = EntryPoints.get(context, EntryPoint::class.java)
        }

        fun setUserId(userId: String) {
            // Needs only the Firebase handle, so it works after initialize() even if init() has
            // not run.
            analytics.setUserId(userId)
        }

        fun setUserProperty(key: String, value: String) {
            analytics.setUserProperty(key, value)
        }

        // Sends the event to Firebase and to the app's own logger
        /** An event with no parameters. */
        fun logEvent(name: String) = logEvent(name, Bundle())

        fun logEvent(name: String, bundle: Bundle){
            analytics.logEvent(name, bundle)
            // Firebase is called first, so if init() has not run the event has already been sent
            // to Firebase when the entry point access throws.
            entryPoint.getAnalytics().logEvent(name, bundle)
        }

        fun logReserve(
            id: String, // 병원 ID
            hospitalTitle: String, // 병원 이름
            categoryId: String?, // 진료 과목 ID
            payType: String?, // 지불 타입
            wayType: String?, // 방법 타입
            hasCard: Boolean, // 카드 여부
            path: String?, // 경로
        ) {
            // payType, wayType and path are stored even when null, as keys with null values, while
            // categoryId is added only when non-null; hasCard becomes "Y" or "N", e.g. true gives
            // has_card = "Y".
            val bundle = Bundle().apply {
                putString("hospital_id", id)
                putString("hospital_name", hospitalTitle)
                putString("pay_type", payType)
                putString("has_card", if(hasCard) "Y" else "N")
                putString("way_type", wayType)
                putString("path", path)
                categoryId?.let {
                    putString("hospital_category_id", it)
                }
            }
            logEvent("reserve", bundle)
        }

        fun logReceipt(
            id: String, // 병원 ID
            hospitalTitle: String, // 병원 이름
            categoryId: String?, // 진료 과목 ID
            payType: String?, // 지불 타입
            wayType: String?, // 방법 타입
            hasCard: Boolean, // 카드 여부
            path: String?, // 경로
        ) {
            // Same bundle as logReserve, logged under "receipt".
            val bundle = Bundle().apply {
                putString("hospital_id", id)
                putString("hospital_name", hospitalTitle)
                putString("pay_type", payType)
                putString("has_card", if(hasCard) "Y" else "N")
                putString("way_type", wayType)
                putString("path", path)
                categoryId?.let {
                    putString("hospital_category_id", it)
                }
            }
            logEvent("receipt", bundle)
        }

        /* ------ 푸시를 통한 이벤트 로깅 ------ */
        fun logPush(
            title: String?,
            message: String?
        ) {
            // Title and message are added only when non-null; with both null an empty bundle is
            // still logged as "push".
            val bundle = Bundle().apply {
                title?.let {
                    putString("title", it)
                }

                message?.let {
                    putString("message", it)
                }
            }
            logEvent("push", bundle)
        }

        /* ------ 이벤트 로깅 ------ */
        fun logParams(
            title: String,
            list: ArrayList<FirebaseEventParams>? = null
        ) {
            // A null list still logs title with an empty bundle; keys come from item.type.title,
            // so two items with the same type keep only the later value.
            val bundle = Bundle().apply {
                list?.forEach { item ->
                    when(val value = item.value) {
                        is String -> {
                            putString(item.type.title, value)
                        }

                        is Int -> {
                            putInt(item.type.title, value)
                        }

                        is Boolean -> {
                            // Booleans are stored as "true" or "false"; any other type, such as
                            // Long or Double, matches no branch and is left out.
                            putString(item.type.title, "$value")
                        }
                    }
                }
            }
            logEvent(title, bundle)
        }

        fun logMap(
            title: String,
            map: Map<String, Any>?
        ) {
            val bundle = Bundle().apply {
                // Same type handling as logParams but keyed by the map's own keys, so e.g. a value
                // of 3L is dropped; a null map logs title with an empty bundle.
                map?.forEach { (key, value) ->
                    when (value) {
                        is String -> {
                            putString(key, value)
                        }

                        is Int -> {
                            putInt(key, value)
                        }

                        is Boolean -> {
                            putString(key, "$value")
                        }
                    }
                }
            }
            logEvent(title, bundle)
        }
    }

    /* Init */
    fun initialize(){
        // Writes the companion's shared field, so calling this on any one instance enables
        // Firebase logging for all static callers.
        analytics = FirebaseAnalytics.getInstance(context)
    }
}
