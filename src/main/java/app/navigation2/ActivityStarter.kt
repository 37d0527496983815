package app.navigation2

import android.content.Context
import app.click.ContextProvider
import dagger.hilt.EntryPoints
import pharmacy.intent.ActivityLauncher

class ActivityStarter(
    private val context: Context,
) {

    interface ActivityStarterDependencies {
        fun getActivityLauncher(): ActivityLauncher
    }

    private val dependencies: ActivityStarterDependencies =
        EntryPoints.get(ContextProvider.getApplication(context), ActivityStarterDependencies::class.java)

    /**
     * The intent comes entirely from the ActivityLauncher resolved at construction, and this
     * method only starts it.
     */
    fun openById(id: String) {
        val intent = dependencies.getActivityLauncher().createIntent(id)
        context.startActivity(intent)
    }
}
