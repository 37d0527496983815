/*
 * Hosts the pharmacy edit screen in Compose and turns its two navigation callbacks into activity
 * exits. Going back just closes the activity, while submitting closes it with an OK result that
 * carries the screen's message. The injected snackbar controller is passed straight into the
 * screen.
 */
package com.valdevio.dallalia.feature.medical.modify

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.medical.pharmacy.PharmacyModifyActivityBase
import medical.modify.compose.PharmacyModifyScreen
import app.core.SnackBarController
import design.theme.DdsTheme

@AndroidEntryPoint
class PharmacyModifyActivity : PharmacyModifyActivityBase() {

    @Inject
    lateinit var snackBarHandler: SnackBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            DdsTheme {
                PharmacyModifyScreen(
                    snackBarHandler = snackBarHandler,
                    onNaviToBack = ::closeActivity,
                    onNaviToSubmit = ::finishWithMessage
                )
            }
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun finishWithMessage(message: String) {
        // The text is put under the "message" extra with RESULT_OK so the launching screen can
        // read it. closeActivity sets no result.
        setResult(RESULT_OK, Intent().putExtra("message", message))
        finish()
    }
}
