package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Runs a bound shared statement (a DELETE) in a transaction, then hands the statement back to its
 * SharedSQLiteStatement, as Room's generated DAOs do. Used by every DAO implementation here.
 */
internal fun RoomDatabase.executeShared(statement: SupportSQLiteStatement, shared: SharedSQLiteStatement) {
    try {
        runInTransaction(Runnable { statement.executeUpdateDelete() })
    } finally {
        shared.release(statement)
    }
}
