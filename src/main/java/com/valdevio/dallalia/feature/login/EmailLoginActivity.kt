/*
 * Shows the email login Compose screen inside DdsTheme and hands it the UserNavigation and
 * AuthRepository that Hilt injects into this activity.
 */
package com.valdevio.dallalia.feature.login

import android.os.Bundle
import androidx.activity.compose.setContent
import app.fragment.AuthRepository
import app.login.compose2.EmailLoginScreen
import app.login.injection.InjectableEmailLoginActivity
import app.navigation.UserNavigation
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class EmailLoginActivity: InjectableEmailLoginActivity() {
    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var loginCompatNavigation: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set after super.onCreate because Hilt fills the lateinit fields there, so
        // reading them any earlier would throw.
        setContent {
            DdsTheme {
                EmailLoginScreen(
                    userNavigation = userNavigation,
                    loginCompatNavigation = loginCompatNavigation
                )
            }
        }
    }

    companion object
}
