package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import data.local.HospitalSearchRecentKeyword

/**
 * Recent hospital search keywords; searchText is the primary key, so a text searched again
 * replaces its row with the newer type and date.
 */
@Dao
interface HospitalKeywordDao {
    @Query("SELECT * FROM hospitalSearchRecentKeyword ORDER BY date DESC")
    suspend fun getRecentSearches(): List<HospitalSearchRecentKeyword>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(keyword: HospitalSearchRecentKeyword)

    @Query("DELETE FROM hospitalSearchRecentKeyword WHERE searchText = :query")
    suspend fun deleteRecentSearch(query: String)

    @Query("DELETE FROM hospitalSearchRecentKeyword")
    suspend fun deleteAllRecentSearches()
}
