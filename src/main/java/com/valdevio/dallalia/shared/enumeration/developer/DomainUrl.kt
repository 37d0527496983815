/*
 * Each endpoint carries both a test and a release base URL, so one constant covers both
 * environments.
 */
package com.valdevio.dallalia.shared.enumeration.developer

enum class DomainUrl(val testUrl:String,val releaseUrl:String) {

    BASE_URL("https://test.api.app.example","https://api.app.example"),
    /**
     * Both payment URLs name port 7006 explicitly.
     */
    PAYMENT_URL("https://dev.niceepay.com:7006","https://m.niceepay.com:7006"),
    CDN_URL("https://testcdn.app.example","https://cdn.app.example"),
    LOG_URL("https://test.log.app.example","https://log.app.example")
}
