/*
 * Reads, replaces and clears rows of the address table for AddressDao, with each suspend call
 * moved onto Dispatchers.IO. Inserts go through one INSERT OR REPLACE adapter built per instance.
 * The full-table delete reuses one shared statement, which executeShared runs in a transaction and
 * then hands back. The read opens a pooled query and a cursor, maps only the first row, and frees
 * both in a finally block, so the pooled query returns to the pool even when mapping throws.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import data.local.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AddressDao written in the form Room generates (this build runs no annotation processor).
 * Suspend calls run on Dispatchers.IO (room-ktx's CoroutinesRoom is not served).
 */
class AddressDaoImpl(private val __db: RoomDatabase) : AddressDao {
    /**
     * The column order in the SQL fixes the bind slots below (id 1, title 2, type 3, lat 4, lng
     * 5), and a row that conflicts is replaced instead of failing the insert.
     */
    private val __insertionAdapterOfAddress = object : EntityInsertionAdapter<Address>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `address` (`id`,`title`,`type`,`lat`,`lng`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Address) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.title)
            statement.bindString(3, entity.type)
            statement.bindDouble(4, entity.lat)
            statement.bindDouble(5, entity.lng)
        }
    }

    private val __preparedStmtOfDeleteAllAddresses = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM address"
    }

    override suspend fun getAllAddresses(): Address = withContext(Dispatchers.IO) {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM address", 0)
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfLat = getColumnIndexOrThrow(_cursor, "lat")
            val _cursorIndexOfLng = getColumnIndexOrThrow(_cursor, "lng")
            // Only the first row is mapped even when the table holds several, and with no ORDER BY
            // that row is whichever SQLite returns first; an empty table throws
            // IllegalStateException because the return type is non-null.
            if (_cursor.moveToFirst()) {
                Address(
                    _cursor.getString(_cursorIndexOfId),
                    _cursor.getString(_cursorIndexOfTitle),
                    _cursor.getString(_cursorIndexOfType),
                    _cursor.getDouble(_cursorIndexOfLat),
                    _cursor.getDouble(_cursorIndexOfLng)
                )
            } else {
                error("The query result was empty, but expected a single row to return a NON-NULL object of type <data.local.Address>.")
            }
        } finally {
            // Runs on every path, including the empty-table error, so the cursor is closed and the
            // pooled query is released each time.
            _cursor.close()
            _statement.release()
        }
    }

    override suspend fun insertAddress(address: Address) = withContext(Dispatchers.IO) {
        // The insert runs inside runInTransaction, and an exception from it propagates out of
        // withContext to the caller.
        __db.runInTransaction(Runnable { __insertionAdapterOfAddress.insert(address) })
    }

    override suspend fun deleteAllAddresses() = withContext(Dispatchers.IO) {
        // Passes the acquired DELETE together with its owner so executeShared can release it after
        // running, even on failure.
        __db.executeShared(__preparedStmtOfDeleteAllAddresses.acquire(), __preparedStmtOfDeleteAllAddresses)
    }

    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun emptyList(): List<Class<*>> = java.util.Collections.emptyList()
    }
}
