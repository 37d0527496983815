package com.valdevio.dallalia.ui.view.main

import android.content.Context
import android.content.Intent
import intent.resolve.IntentResolver

/**
 * Where the splash goes next: [buildIntent] opens the main tabs, [resolveIntent] the permission
 * guide. Both carry the launch intent's data and extras on to that screen.
 */
class MainIntentResolver : IntentResolver {

    override fun resolveIntent(context: Context, baseIntent: Intent): Intent =
        Intent().setClassName(context, PERMISSION_GUIDE).carry(baseIntent)

    override fun buildIntent(context: Context, baseIntent: Intent): Intent =
        Intent(context, RenewalMainActivity::class.java).carry(baseIntent)

    private fun Intent.carry(baseIntent: Intent): Intent = apply {
        data = baseIntent.data
        baseIntent.extras?.let { putExtras(it) }
    }

    private companion object {
        const val PERMISSION_GUIDE = "com.valdevio.dallalia.ui.view.permission.RequestPermissionActivity"
    }
}
