/*
 * Payment-method records exchanged with a backend: the request sends only a nickname, and the
 * response holds a stored billing key with its card or bank details. Both are Serializable, so
 * instances can be passed through Java serialization.
 */
package com.valdevio.dallalia.shared.model.reception.payment

import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class PaymentEntity : Serializable {
    data class Request(
        val nickName: String
    ) : PaymentEntity()

    data class Response(
        @SerializedName("_id")
        val id: String,
        val userId: String,
        val type: String,
        val displayId: String,
        val billingKey: String,
        val active: Boolean,
        val updatedAt: String,
        val createdAt: String,
        val accountBankCode: String?,
        val payMethodName: String?,
        val imageUrl: String?,
        val cardCompanyNo: Integer?,
        val cardNum4Print: String?,
        val selected: Boolean,
        val nickName: String?,
        val payMethod: PayMethodType?,
        val status: String
    ) : PaymentEntity() {
        /**
         * These getters turn null optional fields into empty strings, so a null nickName gives ""
         * for cardNickName.
         */
        val cardName: String
            get() = payMethodName ?: ""
        val cardNickName: String
            get() = nickName ?: ""
        val cardNumber: String
            get() = cardNum4Print ?: ""
    }
}
