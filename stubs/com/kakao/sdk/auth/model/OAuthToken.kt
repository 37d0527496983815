// Stand-in for the Kakao sign-in SDK's token (com.kakao.sdk:v2-auth, not served here).
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
