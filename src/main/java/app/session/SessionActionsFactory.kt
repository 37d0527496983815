/*
 * Returns the navigator implementation bound to the given context.
 */
package app.session

import android.content.Context
import remote.MainNavigator

object SessionActionsFactory {
    fun create(context: Context): MainNavigator = SessionActionsImpl(context = context)
}
