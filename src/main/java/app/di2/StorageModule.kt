/*
 * Supplies the Availability store as a new LocalStoreImpl built from the given context.
 */
package app.di2

import android.content.Context
import app.state2.Availability
import app.state2.LocalStoreImpl

object StorageModule {
    fun createStorage(context: Context): Availability =
        LocalStoreImpl(context)
}
