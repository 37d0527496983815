/*
 * Shows the main login Compose screen inside DdsTheme and passes it every object Hilt injects into
 * this activity. The activity keeps no state of its own, so any login behaviour comes from
 * LoginScreen and those injected objects.
 */
package com.valdevio.dallalia.feature.login

import android.os.Bundle
import androidx.activity.compose.setContent
import app.core.SnackBarController
import app.fragment.AuthRepository
import app.login.compose2.LoginScreen
import app.login.injection.InjectableLoginActivity
import app.navigation.UserNavigation
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class LoginActivity : InjectableLoginActivity() {

    @Inject
    lateinit var loginNavigationCompat: AuthRepository

    @Inject
    lateinit var kakaoLoginManager: KakaoLoginManager

    @Inject
    lateinit var snackBarHandler: SnackBarController

    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * super.onCreate must run first because Hilt injects the lateinit fields there. LoginScreen
     * reads them during its first composition, and an uninitialised field would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                LoginScreen(
                    loginNavigationCompat = loginNavigationCompat,
                    kakaoLoginManager = kakaoLoginManager,
                    snackBarHandler = snackBarHandler,
                    userNavigation = userNavigation
                )
            }
        }
    }

    companion object
}
