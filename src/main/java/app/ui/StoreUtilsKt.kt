package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

fun Activity.openAppInStore(intent: Intent, marketPackageName: String) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Used only when nothing can handle the given intent; opens the store listing for
        // marketPackageName instead.
        val marketUrl = "market://details?id=$marketPackageName"
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(marketUrl) })
        } catch (storeMissing: ActivityNotFoundException) {
            // No store app is installed either; nothing else to open.
        }
    }
}
