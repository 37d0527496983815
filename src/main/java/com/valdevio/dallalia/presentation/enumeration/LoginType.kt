/*
 * Describes each sign-in provider by its provider key, display name and optional icon. The
 * companion resolves these from a raw provider string.
 */
package com.valdevio.dallalia.presentation.enumeration

import androidx.annotation.DrawableRes
import resources.R

enum class LoginType(
    val provider: String,
    val typeName: String,
    @DrawableRes
    val iconResId: Int?
) {
    FACEBOOK("facebook", "페이스북", R.drawable.ic_facebook_login),
    KAKAO_TALK("kakao", "카카오", R.drawable.ic_kakao_login),
    NAVER("naver", "네이버", R.drawable.ic_naver_login),
    /**
     * APPLE has no icon, so getIconResId falls back to the transparent color for it.
     */
    APPLE("apple", "애플", null),
    LOCAL("local", "이메일", R.drawable.ic_email_login)
    ;

    companion object {
        /**
         * Matches the provider key exactly and returns null when no constant has that key.
         */
        fun getLoginType(provider: String): LoginType? = values().find { it.provider == provider }
        fun getTypeName(provider: String): String? = getLoginType(provider)?.typeName
        /**
         * Unknown providers and APPLE both resolve to android.R.color.transparent, which is a
         * color resource rather than a drawable.
         */
        fun getIconResId(provider: String): Int =
            getLoginType(provider)?.iconResId ?: android.R.color.transparent
        /**
         * Built fresh on each access, this list omits APPLE and puts LOCAL first.
         */
        val defaultLinkedAccountList: List<LoginType>
            get() = listOf(LOCAL, NAVER, KAKAO_TALK, FACEBOOK)
    }
}
