/*
 * Carries out PrescriptionAlarmDao against the prescriptionAlarm table (alarmId, ykiho,
 * publishNumber, alarmTime), with each call on Dispatchers.IO. Writes go through one INSERT OR
 * REPLACE adapter, so an alarm inserted again replaces the row it conflicts with. Each of the two
 * filtered deletes has its own shared statement, which is acquired, bound, and run and released by
 * executeShared. The read maps every row inside try and frees the cursor and pooled query in
 * finally.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import data.local.PrescriptionAlarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PrescriptionAlarmDao written in the form Room generates (this build runs no annotation
 * processor). Suspend calls run on Dispatchers.IO (room-ktx's CoroutinesRoom is not served).
 */
class PrescriptionAlarmDaoImpl(private val __db: RoomDatabase) : PrescriptionAlarmDao {
    /**
     * alarmId is an Int widened to a long for slot 1, while alarmTime is already a long and is
     * bound as it is in slot 4.
     */
    private val __insertionAdapterOfPrescriptionAlarm = object : EntityInsertionAdapter<PrescriptionAlarm>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `prescriptionAlarm` (`alarmId`,`ykiho`,`publishNumber`,`alarmTime`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PrescriptionAlarm) {
            statement.bindLong(1, entity.alarmId.toLong())
            statement.bindString(2, entity.ykiho)
            statement.bindString(3, entity.publishNumber)
            statement.bindLong(4, entity.alarmTime)
        }
    }

    /**
     * One placeholder, bound by deleteAlarmById with the id widened to a long; an id with no row
     * deletes nothing.
     */
    private val __preparedStmtOfDeleteAlarmById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM prescriptionAlarm WHERE alarmId = ?"
    }

    /**
     * The placeholders are in the order ykiho, publishNumber, which is the reverse of the method
     * name; the method binds by this SQL order, not by its name.
     */
    private val __preparedStmtOfDeleteByPublishNumberAndYkiho = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM prescriptionAlarm WHERE ykiho = ? AND publishNumber = ?"
    }

    /**
     * Returns all alarms in SQLite's own order, since the query has no ORDER BY; an empty table
     * gives an empty list.
     */
    override suspend fun getAllAlarms(): List<PrescriptionAlarm> = withContext(Dispatchers.IO) {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM prescriptionAlarm", 0)
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfAlarmId = getColumnIndexOrThrow(_cursor, "alarmId")
            val _cursorIndexOfYkiho = getColumnIndexOrThrow(_cursor, "ykiho")
            val _cursorIndexOfPublishNumber = getColumnIndexOrThrow(_cursor, "publishNumber")
            val _cursorIndexOfAlarmTime = getColumnIndexOrThrow(_cursor, "alarmTime")
            // The list is presized from the cursor count; alarmId is read back with getInt to
            // match the Int field that insertAlarm widened.
            val _result = ArrayList<PrescriptionAlarm>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(
                    PrescriptionAlarm(
                        _cursor.getInt(_cursorIndexOfAlarmId),
                        _cursor.getString(_cursorIndexOfYkiho),
                        _cursor.getString(_cursorIndexOfPublishNumber),
                        _cursor.getLong(_cursorIndexOfAlarmTime)
                    )
                )
            }
            // Returned as the try block's value after finally has closed the cursor and released
            // the pooled query.
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override suspend fun insertAlarm(alarm: PrescriptionAlarm) = withContext(Dispatchers.IO) {
        // The insert runs in a transaction, and its exceptions reach the caller.
        __db.runInTransaction(Runnable { __insertionAdapterOfPrescriptionAlarm.insert(alarm) })
    }

    override suspend fun deleteAlarmById(alarmId: Int) = withContext(Dispatchers.IO) {
        val _stmt = __preparedStmtOfDeleteAlarmById.acquire()
        // Widened to a long because the statement binds integers as longs.
        _stmt.bindLong(1, alarmId.toLong())
        __db.executeShared(_stmt, __preparedStmtOfDeleteAlarmById)
    }

    override suspend fun deleteByPublishNumberAndYkiho(ykiho: String, publishNumber: String) =
        withContext(Dispatchers.IO) {
            // Both arguments must be bound before executeShared runs the shared statement, since
            // it is reused across calls.
            val _stmt = __preparedStmtOfDeleteByPublishNumberAndYkiho.acquire()
            _stmt.bindString(1, ykiho)
            _stmt.bindString(2, publishNumber)
            __db.executeShared(_stmt, __preparedStmtOfDeleteByPublishNumberAndYkiho)
        }


    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun emptyList(): List<Class<*>> = java.util.Collections.emptyList()
    }
}
