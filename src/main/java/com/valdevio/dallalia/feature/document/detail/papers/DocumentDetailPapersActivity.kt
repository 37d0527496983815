/*
 * Hosts the papers screen in Compose: after the base onCreate, it sets DocumentPapersPresenter
 * inside DdsTheme and hands it the Hilt-injected DocumentNavigation. Callers build the launch
 * Intent through createIntent, which attaches a DocumentPapersPayload as a Parcelable extra under
 * "payload".
 */
package com.valdevio.dallalia.feature.document.detail.papers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import dagger.hilt.android.AndroidEntryPoint
import app.document2.DocumentNavigation
import javax.inject.Inject
import paperdetail.DocumentPapersBaseActivity
import app.paper.state.DocumentPapersPresenter
import design.theme.DdsTheme

@AndroidEntryPoint
class DocumentDetailPapersActivity : DocumentPapersBaseActivity() {

	@Inject
	internal lateinit var documentNavigation: DocumentNavigation

	override fun onCreate(savedInstanceState: Bundle?) {
		// super.onCreate must run first because Hilt fills documentNavigation there, and the
		// setContent block below reads it.
		super.onCreate(savedInstanceState)
		setContent {
			DdsTheme.theme {
				DocumentPapersPresenter(documentNavigation = documentNavigation)
			}
		}
	}

	companion object {
		fun createIntent(
			context: Context,
			payload: DocumentPapersPayload
		): Intent {
			return Intent(
				context,
				DocumentDetailPapersActivity::class.java
			).putExtra(
				"payload",
				payload
			)
		}
	}
}
