// Stand-in for the Kakao sign-in SDK (com.kakao.sdk:v2-user, not served here). It signs no one in
// and holds no token: it only lets the app's own code run. Members: only those the app calls.
package com.kakao.sdk.user

import io.reactivex.rxjava3.core.Completable

class UserApiClient private constructor() {
    companion object {
        @JvmStatic
        val instance: UserApiClient = UserApiClient()
    }
}

/** The Rx face of UserApiClient. No session is ever held, so logging out has nothing to remove. */
class RxUserApiClient internal constructor() {
    fun logout(): Completable = Completable.complete()
}

val UserApiClient.Companion.rx: RxUserApiClient
    get() = RxUserApiClient()
