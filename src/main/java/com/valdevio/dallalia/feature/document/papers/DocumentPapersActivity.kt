/*
 * Hosts the document papers Compose screen: onCreate wraps DocumentPapersPresent in DdsTheme and
 * hands it both injected navigation objects, while createIntent targets this activity with no
 * extras.
 */
package com.valdevio.dallalia.feature.document.papers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.document.papers.DocumentPapersBaseActivity
import app.document.papers.DocumentPapersPresent
import app.document2.DocumentNavigation
import app.document2.DocumentNavigationCompat
import dagger.hilt.android.AndroidEntryPoint
import design.theme.DdsTheme
import javax.inject.Inject

@AndroidEntryPoint
class DocumentPapersActivity : DocumentPapersBaseActivity() {

	companion object {
		fun createIntent(context: Context) =
			Intent(context, DocumentPapersActivity::class.java)
	}

	/**
	 * Hilt sets both fields by the time super.onCreate returns, so setContent must stay after that
	 * call or reading them throws UninitializedPropertyAccessException.
	 */
	@Inject lateinit var documentNavigation: DocumentNavigation
	@Inject lateinit var documentNavigationCompat: DocumentNavigationCompat

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			DdsTheme.theme {
				DocumentPapersPresent(
					documentNavigation = documentNavigation,
					documentNavigationCompat = documentNavigationCompat
				)
			}
		}
	}
}
