/*
 * Shows the browser password Compose screen in DdsTheme and passes it the injected
 * DocumentNavigation; createIntent attaches a DocumentBrowserPasswordPayload under the key
 * "payload".
 */
package com.valdevio.dallalia.feature.document.password.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.document.password.DocumentBrowserPasswordScreen
import app.document.password.HiltDocumentBrowserPasswordActivity
import app.document2.DocumentNavigation
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class DocumentBrowserPasswordActivity : HiltDocumentBrowserPasswordActivity() {

	companion object {
		/**
		 * Only one extra is added, under the literal key "payload".
		 */
		fun createIntent(
			context: Context,
			payload: DocumentBrowserPasswordPayload
		): Intent =
			Intent(context, DocumentBrowserPasswordActivity::class.java)
				.putExtra("payload", payload)
	}

	/**
	 * Hilt sets this by the time super.onCreate returns, and setContent below reads it, so moving
	 * that call ahead of super.onCreate would throw UninitializedPropertyAccessException.
	 */
	@Inject lateinit var documentNavigation: DocumentNavigation

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			DdsTheme.theme {
				DocumentBrowserPasswordScreen(documentNavigation = documentNavigation)
			}
		}
	}
}
