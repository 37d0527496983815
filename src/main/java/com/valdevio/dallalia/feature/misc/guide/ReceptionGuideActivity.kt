/*
 * Shows a one-time reception guide and can record in preferences that it should no longer be
 * shown. The two callbacks differ only in that write. Closing just finishes the activity, while
 * confirming sets "SHOULD_SHOW_RECEPTION_GUIDE" to false first. Whatever code checks that key
 * decides whether this activity is launched again.
 */
package com.valdevio.dallalia.feature.misc.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import preference.PreferenceStore
import app.guide.ReceptionGuideActivityBase
import app.guide.ReceptionGuideScreen
import design.theme.DdsTheme

@AndroidEntryPoint
class ReceptionGuideActivity : ReceptionGuideActivityBase() {
    @Inject
    lateinit var sharedPreference: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                // Closing leaves the stored flag as it was, so the guide may appear again.
                ReceptionGuideScreen(
                    onClickClose = { finish() },
                    onClickConfirm = {
                        sharedPreference.putBoolean("SHOULD_SHOW_RECEPTION_GUIDE", false)
                        finish()
                    }
                )
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context
        ): Intent = Intent(
            context,
            ReceptionGuideActivity::class.java
        )
    }
}
