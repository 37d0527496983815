// Stand-in for the Kakao sign-in SDK's user profile (com.kakao.sdk:v2-user, not served here).
// Only the members the app reads.
package com.kakao.sdk.user.model

class User(val id: Long?, val kakaoAccount: Account?)

class Account(val email: String?)

class AccessTokenInfo(val id: Long?)
