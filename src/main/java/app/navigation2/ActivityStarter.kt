package app.navigation2

import android.content.Context
import app.click.ContextProvider
import app.di.ServiceLocator
import pharmacy.intent.PharmacyNavigation

class ActivityStarter(
    private val context: Context,
) {

    interface ActivityStarterDependencies {
        fun getActivityLauncher(): PharmacyNavigation
    }

    private val dependencies: ActivityStarterDependencies =
        ServiceLocator.get(ContextProvider.getApplication(context), ActivityStarterDependencies::class.java)

    /**
     * The intent comes entirely from the PharmacyNavigation resolved at construction, and this
     * method only starts it.
     */
    fun openById(id: String) {
        val intent = dependencies.getActivityLauncher().intentFor(id)
        context.startActivity(intent)
    }
}
