/*
 * Shows the paper guide in Compose, themed by DdsTheme, and passes both Hilt-injected navigators,
 * DocumentNavigation and UserNavigation, to DocumentPaperGuidePresent. createIntent is the launch
 * path. It stores the entrance string as a plain String extra under "payload", the same key the
 * papers screen uses for a Parcelable.
 */
package com.valdevio.dallalia.feature.document.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.document2.DocumentNavigation
import javax.inject.Inject
import feature.document.guide.DocumentPaperGuideBaseActivity
import feature.document.guide.DocumentPaperGuidePresent
import design.theme.DdsTheme
import com.valdevio.dallalia.feature.user.navigation.UserNavigation

@AndroidEntryPoint
class DocumentPaperGuideActivity : DocumentPaperGuideBaseActivity() {

	@Inject
	internal lateinit var userNavigation: UserNavigation
	@Inject
	internal lateinit var documentNavigation: DocumentNavigation

	override fun onCreate(savedInstanceState: Bundle?) {
		// Both lateinit fields are injected inside super.onCreate, so they are ready when
		// setContent reads them.
		super.onCreate(savedInstanceState)
		setContent {
			DdsTheme.theme {
				DocumentPaperGuidePresent(
					documentNavigation = documentNavigation,
					userNavigation = userNavigation
				)
			}
		}
	}

	companion object {
		fun createIntent(
			context: Context,
			screenEntrance: String
		): Intent {
			return Intent(
				context,
				DocumentPaperGuideActivity::class.java
			).putExtra("payload", screenEntrance)
		}
	}
}
