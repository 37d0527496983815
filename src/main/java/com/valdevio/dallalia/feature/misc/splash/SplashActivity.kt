/*
 * Splash screen activity whose whole content is the SplashRoute composable, given the injected
 * snack bar controller and intent resolver.
 */
package com.valdevio.dallalia.feature.misc.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.core.SnackBarController
import app.splash.SplashActivityBase
import app.splash.SplashRoute
import intent.resolve.IntentResolver
import javax.inject.Inject

class SplashActivity : SplashActivityBase() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }

    @Inject
    lateinit var snackBarHandler: SnackBarController

    @Inject
    lateinit var miscCompatInterface: IntentResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both injected fields are lateinit, so injection must have filled them before setContent
        // reads them; otherwise an uninitialized property exception is thrown.
        setContent {
            SplashRoute(
                snackBarHandler = snackBarHandler,
                miscCompatInterface = miscCompatInterface
            )
        }
    }

}
