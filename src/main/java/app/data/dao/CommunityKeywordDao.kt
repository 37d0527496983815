package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import data.local.CommunityRecentKeyword

/**
 * Recent community search keywords; text is the primary key, so a keyword searched again replaces
 * its row with the newer date.
 */
@Dao
interface CommunityKeywordDao {
    @Query("SELECT * FROM communityRecentKeyword ORDER BY date DESC")
    suspend fun getRecentKeywords(): List<CommunityRecentKeyword>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentKeyword(keyword: CommunityRecentKeyword)

    @Query("DELETE FROM communityRecentKeyword WHERE text = :keyword")
    suspend fun deleteRecentKeyword(keyword: String)

    @Query("DELETE FROM communityRecentKeyword")
    suspend fun deleteAllRecentKeywords()
}
