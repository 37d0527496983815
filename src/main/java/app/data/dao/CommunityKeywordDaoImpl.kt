/*
 * Carries out CommunityKeywordDao against the communityRecentKeyword table, whose columns are text
 * and date, with each call on Dispatchers.IO. Inserts use one INSERT OR REPLACE adapter held per
 * instance. Each delete acquires its own SharedSQLiteStatement, binds any argument, and then lets
 * executeShared run it in a transaction and release it. The read maps the cursor inside try and
 * frees the cursor and the pooled query in finally.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import data.local.CommunityRecentKeyword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CommunityKeywordDao written in the form Room generates (this build runs no annotation
 * processor). Suspend calls run on Dispatchers.IO (room-ktx's CoroutinesRoom is not served).
 */
class CommunityKeywordDaoImpl(private val __db: RoomDatabase) : CommunityKeywordDao {
    /**
     * Binds text to slot 1 and date to slot 2, following the column list; date is stored as a
     * long, which is what the ORDER BY date DESC read sorts on.
     */
    private val __insertionAdapterOfCommunityRecentKeyword =
        object : EntityInsertionAdapter<CommunityRecentKeyword>(__db) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `communityRecentKeyword` (`text`,`date`) VALUES (?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: CommunityRecentKeyword) {
                statement.bindString(1, entity.text)
                statement.bindLong(2, entity.date)
            }
        }

    /**
     * One placeholder, filled by deleteRecentKeyword; a keyword with no matching row deletes
     * nothing and raises no error.
     */
    private val __preparedStmtOfDeleteRecentKeyword = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM communityRecentKeyword WHERE text = ?"
    }

    private val __preparedStmtOfDeleteAllRecentKeywords = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM communityRecentKeyword"
    }

    override suspend fun getRecentKeywords(): List<CommunityRecentKeyword> = withContext(Dispatchers.IO) {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM communityRecentKeyword ORDER BY date DESC", 0)
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_cursor, "date")
            // The cursor count presizes the list, and an empty table yields an empty list instead
            // of the exception getAllAddresses throws.
            val _result = ArrayList<CommunityRecentKeyword>(_cursor.count)
            // Rows arrive already sorted by the query, so for dates 100, 300 and 200 the list
            // holds 300, 200, 100.
            while (_cursor.moveToNext()) {
                _result.add(
                    CommunityRecentKeyword(_cursor.getString(_cursorIndexOfText), _cursor.getLong(_cursorIndexOfDate))
                )
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override suspend fun insertRecentKeyword(keyword: CommunityRecentKeyword) = withContext(Dispatchers.IO) {
        // Replacement on conflict is what moves a repeated keyword to the front of the next read:
        // its row gets the new date.
        __db.runInTransaction(Runnable { __insertionAdapterOfCommunityRecentKeyword.insert(keyword) })
    }

    override suspend fun deleteRecentKeyword(keyword: String) = withContext(Dispatchers.IO) {
        // The shared statement is reused across calls, so the argument is bound fresh before each
        // run; executeShared releases it even if the delete throws.
        val _stmt = __preparedStmtOfDeleteRecentKeyword.acquire()
        _stmt.bindString(1, keyword)
        __db.executeShared(_stmt, __preparedStmtOfDeleteRecentKeyword)
    }

    override suspend fun deleteAllRecentKeywords() = withContext(Dispatchers.IO) {
        // Takes no arguments, so the acquired statement goes straight to executeShared.
        __db.executeShared(__preparedStmtOfDeleteAllRecentKeywords.acquire(), __preparedStmtOfDeleteAllRecentKeywords)
    }


    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun emptyList(): List<Class<*>> = java.util.Collections.emptyList()
    }
}
