/*
 * Shows DocumentFamilyRelationScreen inside DdsTheme; createIntent puts a
 * DocumentFamilyRelationPayload extra under the key "payload" for callers launching it.
 */
package com.valdevio.dallalia.feature.document.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import design.theme.DdsTheme
import document.screen.DocumentFamilyRelationScreen
import app.document.familyrelation.HiltDocumentFamilyRelationActivity
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DocumentFamilyRelationActivity : HiltDocumentFamilyRelationActivity() {

	companion object {
		/**
		 * The key is the literal string "payload", so a reader must use that exact name.
		 */
		fun createIntent(context: Context, payload: DocumentFamilyRelationPayload): Intent =
			Intent(context, DocumentFamilyRelationActivity::class.java).putExtra("payload", payload)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// No arguments are passed to the screen from here.
		setContent { DdsTheme.theme { DocumentFamilyRelationScreen() } }
	}
}
