/*
 * Builds the Room database that is stored under DATABASE_NAME.
 */
package di

import android.content.Context
import androidx.room.Room
import com.valdevio.dallalia.local.db.DdocdocDatabase

object DatabaseModule {

    private const val DATABASE_NAME = "ddocdoc-database"

    fun provideDatabase(
        context: Context
    ): DdocdocDatabase {
        // Each call builds a new DdocdocDatabase instance, and nothing here caches it.
        return Room.databaseBuilder(
            context,
            DdocdocDatabase::class.java,
            DATABASE_NAME
        ).build()
    }
}
