/*
 * Hosts the Compose password change screen inside DdsTheme; callers build the launch Intent with
 * createIntent, which attaches a PasswordChangePayload extra.
 */
package com.valdevio.dallalia.feature.user.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.user.model.PasswordChangePayload
import design.theme.DdsTheme
import password2.PasswordChangeScreen
import viewmodel.BaseComposeActivity

class PasswordChangeActivity :  BaseComposeActivity() {

    companion object {
        fun createIntent(context: Context, payload: PasswordChangePayload) =
            Intent(context, PasswordChangeActivity::class.java).apply {
                // The extra goes under the key "payload", so any reader must use that exact key.
                putExtra("payload", payload)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme.theme {
                PasswordChangeScreen()
            }
        }
    }
}
