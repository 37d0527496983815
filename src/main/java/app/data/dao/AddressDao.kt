/*
 * Room access to the address table: a read of the table, a replacing insert, and a delete of every
 * row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import data.local.Address

/**
 * The locally kept address (address3.AddressRepositoryImpl keeps a single row).
 */
@Dao
interface AddressDao {
    /**
     * Returns a single Address; if the table holds several rows, Room maps only the first.
     */
    @Query("SELECT * FROM address")
    suspend fun getAllAddresses(): Address

    /**
     * With REPLACE, an insert whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAddress(address: Address)

    @Query("DELETE FROM address")
    suspend fun deleteAllAddresses()
}
