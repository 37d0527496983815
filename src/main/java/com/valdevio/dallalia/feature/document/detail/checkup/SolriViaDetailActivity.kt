/*
 * Shows SolriViaDetailScreen as the activity's Compose content; createIntent attaches a
 * SolriViaDetailPayload under the key "payload", which this class itself does not read.
 */
package com.valdevio.dallalia.feature.document.detail.checkup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.checkup.SolriViaDetailActivityBase
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import document.screen.SolriViaDetailScreen

class SolriViaDetailActivity : SolriViaDetailActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SolriViaDetailScreen()
        }
    }

    companion object {
        fun createIntent(context: Context, payload: SolriViaDetailPayload): Intent {
            // This putExtra call compiles only if SolriViaDetailPayload is Parcelable or
            // Serializable.
            return Intent(context, SolriViaDetailActivity::class.java)
                .putExtra("payload", payload)
        }
    }
}
