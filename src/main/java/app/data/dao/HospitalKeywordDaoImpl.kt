/*
 * Carries out HospitalKeywordDao against the hospitalSearchRecentKeyword table (searchText,
 * searchType, date), with each call on Dispatchers.IO. One INSERT OR REPLACE adapter per instance
 * handles writes. Two shared DELETE statements are kept: one filtered by searchText and one
 * clearing the table. Each is acquired, bound if needed, and handed to executeShared, which runs
 * it in a transaction and releases it. The read returns rows newest date first and closes its
 * cursor and pooled query in finally.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import data.local.HospitalSearchRecentKeyword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * HospitalKeywordDao written in the form Room generates (this build runs no annotation
 * processor). Suspend calls run on Dispatchers.IO (room-ktx's CoroutinesRoom is not served).
 */
class HospitalKeywordDaoImpl(private val __db: RoomDatabase) : HospitalKeywordDao {
    /**
     * Slots follow the column list: searchText 1, searchType 2, date 3. A repeated searchText
     * conflicts on its row and is replaced, carrying the newer type and date.
     */
    private val __insertionAdapterOfHospitalSearchRecentKeyword =
        object : EntityInsertionAdapter<HospitalSearchRecentKeyword>(__db) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `hospitalSearchRecentKeyword` (`searchText`,`searchType`,`date`) VALUES (?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: HospitalSearchRecentKeyword) {
                statement.bindString(1, entity.searchText)
                statement.bindString(2, entity.searchType)
                statement.bindLong(3, entity.date)
            }
        }

    /**
     * Matches on searchText only, so a stored text is removed whatever searchType it was saved
     * with.
     */
    private val __preparedStmtOfDeleteRecentSearch = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM hospitalSearchRecentKeyword WHERE searchText = ?"
    }

    /**
     * Clears every row; it has no placeholder to bind.
     */
    private val __preparedStmtOfDeleteAllRecentSearches = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM hospitalSearchRecentKeyword"
    }

    /**
     * Returns every stored search, largest date first; an empty table gives an empty list.
     */
    override suspend fun getRecentSearches(): List<HospitalSearchRecentKeyword> = withContext(Dispatchers.IO) {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM hospitalSearchRecentKeyword ORDER BY date DESC", 0)
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfSearchText = getColumnIndexOrThrow(_cursor, "searchText")
            val _cursorIndexOfSearchType = getColumnIndexOrThrow(_cursor, "searchType")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_cursor, "date")
            // The list is presized from the cursor count; each moveToNext step maps one row in
            // query order, so the list keeps the date DESC order.
            val _result = ArrayList<HospitalSearchRecentKeyword>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(
                    HospitalSearchRecentKeyword(
                        _cursor.getString(_cursorIndexOfSearchText),
                        _cursor.getString(_cursorIndexOfSearchType),
                        _cursor.getLong(_cursorIndexOfDate)
                    )
                )
            }
            // The list is the value of the try block and so of withContext; finally still runs
            // before it is returned.
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override suspend fun insertRecentSearch(keyword: HospitalSearchRecentKeyword) = withContext(Dispatchers.IO) {
        // The insert is wrapped in runInTransaction, and any exception from it reaches the caller.
        __db.runInTransaction(Runnable { __insertionAdapterOfHospitalSearchRecentKeyword.insert(keyword) })
    }

    override suspend fun deleteRecentSearch(query: String) = withContext(Dispatchers.IO) {
        // The statement is shared across calls and rebound each time; executeShared releases it
        // after the delete, even on failure.
        val _stmt = __preparedStmtOfDeleteRecentSearch.acquire()
        _stmt.bindString(1, query)
        __db.executeShared(_stmt, __preparedStmtOfDeleteRecentSearch)
    }

    override suspend fun deleteAllRecentSearches() = withContext(Dispatchers.IO) {
        // Acquires the no-argument DELETE and passes it with its owner, so it is handed back
        // afterwards.
        __db.executeShared(__preparedStmtOfDeleteAllRecentSearches.acquire(), __preparedStmtOfDeleteAllRecentSearches)
    }


    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun emptyList(): List<Class<*>> = java.util.Collections.emptyList()
    }
}
