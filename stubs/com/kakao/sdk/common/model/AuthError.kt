// Stand-in for the Kakao SDK's sign-in errors (com.kakao.sdk:v2-common, not served here): AuthError is a
// refusal of the Kakao auth server, ApiError one of the Kakao API server. The stand-in never reaches
// either server; the app's own code tells these types apart.
package com.kakao.sdk.common.model

class AuthError(val msg: String) : RuntimeException(msg)

class ApiError(val msg: String) : RuntimeException(msg)
