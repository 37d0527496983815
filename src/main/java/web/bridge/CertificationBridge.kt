/*
 * Handles identity-verification data that a web page posts as JSON. The payload is parsed into a
 * PassWebResponse, its birth date is read in yyyyMMdd form, and the callback is chosen from the
 * result. A bad payload or unreadable date leads to onNoResponse, an age under 14 leads to
 * onMinorAge, and any other case leads to onVerified with the parsed response.
 */
package web.bridge


import android.webkit.JavascriptInterface

import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import com.valdevio.dallalia.shared.model.user.CertificationEntity.PassWebResponse
import com.google.gson.Gson

import kotlin.math.absoluteValue

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

/**
 * 본인인증 -> JavascriptInterface
 */
class CertificationBridge(
    listener: WebViewJsBridge.JsBridgeListener,
    private val certificationListener: CertificationListener
) : WebViewJsBridge(listener) {

    /**
     * Exactly one of these callbacks is invoked for each sendUserData call.
     */
    interface CertificationListener {
        fun onMinorAge()
        fun onNoResponse()
        fun onVerified(response: PassWebResponse)
    }

    @JavascriptInterface
    fun sendUserData(userData: String) {
        val passWebResponse = try {
            // Any exception from Gson is treated the same as a missing payload.
            Gson().fromJson(userData, PassWebResponse::class.java)
        } catch (e: Exception) {
            null
        }

        if (passWebResponse != null) {
            // 14세 미만이면 onMinorAge 호출
            val responseDate = try {
                // The date is parsed as a DateTime at midnight in the default zone. The LocalDate
                // path below produces the same instant when this one throws.
                DateTime.parse(
                    passWebResponse.birthDate,
                    DateTimeFormat.forPattern("yyyyMMdd")
                )
            } catch (e: Exception) {
                // Tried only when the first call throws. An exception here yields null.
                try {
                    LocalDate.parse(
                        passWebResponse.birthDate,
                        DateTimeFormat.forPattern("yyyyMMdd")
                    )
                        .toDateTimeAtStartOfDay(DateTimeZone.getDefault())
                } catch (e2: Exception) {
                    null
                }

            }
            if (responseDate == null) {
                certificationListener.onNoResponse()
                return
            }
            // The count is whole years only. A birth date one day short of its 14th anniversary
            // yields 13. absoluteValue makes a future birth date count by its distance as well.
            val afterYearsZoneDate = Years.yearsBetween(
                responseDate,
                DateTime.now()
            ).years.absoluteValue

            if (afterYearsZoneDate < 14) {
                certificationListener.onMinorAge()
            } else {
                certificationListener.onVerified(passWebResponse)
            }

        } else {
            certificationListener.onNoResponse()
        }
    }
}
