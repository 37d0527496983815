/*
 * Models a payment web call as either a request of string key-value pairs or a single-string
 * response.
 */
package com.valdevio.dallalia.shared.model.payment

import java.util.HashMap

sealed class PaymentWebEntity {
    data class Request(val hashMap: HashMap<String, String>) : PaymentWebEntity()

    data class Response(val result: String) : PaymentWebEntity()
}
