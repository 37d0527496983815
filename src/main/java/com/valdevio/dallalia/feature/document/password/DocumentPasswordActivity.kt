/*
 * Shows DocumentPasswordScreen inside DdsTheme; a caller opens it through createIntent, which
 * carries the payload and a notice as extras.
 */
package com.valdevio.dallalia.feature.document.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.document.payload.DocumentPasswordPayload
import app.password.events.DocumentPasswordActivityBase
import app.password.events.DocumentPasswordScreen
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme

@AndroidEntryPoint
class DocumentPasswordActivity : DocumentPasswordActivityBase() {

	companion object {
		/**
		 * Extras go under the literal keys "payload" and "message", so any reader must use these
		 * exact strings.
		 */
		fun createIntent(
			context: Context,
			payload: DocumentPasswordPayload,
			message: DocumentPasswordNotice,
		): Intent =
			Intent(context, DocumentPasswordActivity::class.java)
				.putExtra("payload", payload)
				.putExtra("message", message)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The screen receives no arguments from this activity.
		setContent { DdsTheme.theme { DocumentPasswordScreen() } }
	}
}
