// Stand-in for the Kakao SDK's client-side error (com.kakao.sdk:v2-common, not served here): the reason a
// call failed on the phone, e.g. KakaoTalk missing or too old (NotSupported).
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, IllegalState, BadParameter, TokenNotFound, NotSupported, Unknown }

class ClientError(val reason: ClientErrorCause, val msg: String = reason.name) : RuntimeException(msg)
