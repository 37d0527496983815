/*
 * Hosts the automatic document settings screen: after the base class's onCreate runs, it sets
 * Compose content that wraps DocumentAutomaticSettingsScreen in DdsTheme and hands it the injected
 * documentNavigation.
 */
package com.valdevio.dallalia.feature.document.automatic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.document.settings.DocumentAutomaticSettingActivityBase
import app.document.settings.DocumentAutomaticSettingsScreen
import app.document2.DocumentNavigation
import design.theme.DdsTheme
import javax.inject.Inject

class DocumentAutomaticSettingActivity : DocumentAutomaticSettingActivityBase() {

    /**
     * Set by injection; reading it before injection has happened throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var documentNavigation: DocumentNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        setContent {
            DdsTheme.theme {
                DocumentAutomaticSettingsScreen(
                    documentNavigation = documentNavigation
                )
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so this screen takes no launch arguments.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DocumentAutomaticSettingActivity::class.java)
            return intent
        }
    }

}
