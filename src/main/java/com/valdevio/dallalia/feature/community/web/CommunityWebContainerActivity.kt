/*
 * Hosts one web fragment inside an activity. createIntent packs the URL, title and type as extras,
 * and onCreate reads them back under the same keys and passes them to the fragment.
 */
package com.valdevio.dallalia.feature.community.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.ui.dialog.CommunityWebActivityBase
import com.valdevio.dallalia.feature.community.databinding.ActivityCommunityWebContainerBinding
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType

class CommunityWebContainerActivity : CommunityWebActivityBase<ActivityCommunityWebContainerBinding>(
    ActivityCommunityWebContainerBinding::inflate
) {
    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            url: String,
            title: String?,
            type: CommunityWebType?,
        ) = Intent(context, CommunityWebContainerActivity::class.java).apply {
            // The keys written here must match the ones read in onCreate.
            putExtra("URL", url)
            putExtra("TITLE", title)
            putExtra("TYPE", type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing URL becomes an empty string rather than null.
        val url = intent.getStringExtra("URL") ?: ""
        val title = intent.getStringExtra("TITLE")
        // API 33 and above use the typed lookup, and older versions use the untyped one. If the
        // extra is absent or null, the type falls back to Normal, so the fragment never gets a
        // null type from this activity.
        val type: CommunityWebType =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("TYPE", CommunityWebType::class.java)
            } else {
                intent.getParcelableExtra<CommunityWebType>("TYPE")
            } ?: CommunityWebType.Normal

        // The container is filled only on first creation. After recreation the restored
        // fragment is kept as it is.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(binding.fragmentContainer.id, CommunityWebFragment.newInstance(url, title, type))
                commit()
            }
        }
    }
}
