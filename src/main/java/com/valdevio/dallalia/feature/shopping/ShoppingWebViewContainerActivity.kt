/*
 * Hosts one shopping web fragment chosen from the intent extras. createIntent writes the "url" and
 * "SHOPPING_WEB_TYPE" extras, and onCreate reads them back to place either NormalWebFragment or
 * OrderCompleteWebFragment in the fragment container. The fragment is added only on a fresh start.
 */
package com.valdevio.dallalia.feature.shopping

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.valdevio.dallalia.feature.core_web.databinding.ActivityWebViewContainerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.inject.web.HiltWebActivity
import webtype.ShoppingWebType

@AndroidEntryPoint
internal class ShoppingWebViewContainerActivity :
    HiltWebActivity<ActivityWebViewContainerBinding>(ActivityWebViewContainerBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the previous fragment, so adding it again
        // here is skipped.
        if (savedInstanceState == null) showInitialFragment()
    }

    private fun showInitialFragment() {
        val url = intent.getStringExtra("url") ?: ""
        // API 33 and up use the typed getSerializableExtra. A missing extra, or one of another
        // type, falls back to NORMAL, and a missing url becomes an empty string.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "SHOPPING_WEB_TYPE",
                ShoppingWebType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("SHOPPING_WEB_TYPE") as? ShoppingWebType
        } ?: ShoppingWebType.NORMAL

        val fragment = when (type) {
            ShoppingWebType.NORMAL -> NormalWebFragment.newInstance(url)

            ShoppingWebType.ORDER_COMPLETE -> OrderCompleteWebFragment.newInstance(url)
        }

        supportFragmentManager.beginTransaction().apply {
            replace(binding.fragmentContainer.id, fragment)
            commit()
        }
    }

    companion object Launcher {
        fun createIntent(
            context: Context,
            url: String,
            type: ShoppingWebType,
        ): Intent = Intent(context, ShoppingWebViewContainerActivity::class.java).apply {
            putExtra("url", url)
            putExtra("SHOPPING_WEB_TYPE", type)
        }
    }
}
