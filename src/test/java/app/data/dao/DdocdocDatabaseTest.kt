/*
 * Tests the Room database and its DAOs. The first test builds the database through DatabaseModule
 * and DaoModule as the app does, and the others use an in-memory database. Each test stores its
 * database in the database field so tearDown closes it even when an assertion fails.
 */
package app.data.dao

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.local.db.DdocdocDatabase
import data.local.CommunityRecentKeyword
import data.local.HospitalSearchRecentKeyword
import data.local.PrescriptionAlarm
import di.DaoModule
import di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class DdocdocDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Null until a test opens a database, so tearDown does nothing if a test fails before building
     * one.
     */
    private var database: DdocdocDatabase? = null

    @After
    fun tearDown() {
        database?.close()
    }

    @Test
    fun databaseFromModule_storesAndReadsPrescriptionAlarms() = runBlocking {
        // Opened through the module, so the test covers the app's own builder setup.
        val db = DatabaseModule.provideDatabase(context).also { database = it }
        val dao = DaoModule.providePrescriptionAlarmDao(db)

        dao.insertAlarm(PrescriptionAlarm(1, "Y1", "P1", 1_000L))

        assertEquals(listOf(PrescriptionAlarm(1, "Y1", "P1", 1_000L)), dao.getAllAlarms())
    }

    @Test
    fun recentKeywords_newestFirst_duplicateReplaced_deleteByText() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, DdocdocDatabase::class.java).build()
            .also { database = it }
        val community = db.communityKeywordDao()
        community.insertRecentKeyword(CommunityRecentKeyword("fever", 100L))
        community.insertRecentKeyword(CommunityRecentKeyword("cough", 200L))
        // Inserting "fever" again with a newer time replaces the first row instead of adding one,
        // and the list comes back newest first: fever at 300, then cough at 200.
        community.insertRecentKeyword(CommunityRecentKeyword("fever", 300L))
        assertEquals(
            listOf(CommunityRecentKeyword("fever", 300L), CommunityRecentKeyword("cough", 200L)),
            community.getRecentKeywords()
        )
        // Deletes by keyword text, whatever the stored time.
        community.deleteRecentKeyword("fever")
        assertEquals(listOf(CommunityRecentKeyword("cough", 200L)), community.getRecentKeywords())

        val hospital = db.hospitalKeywordDao()
        hospital.insertRecentSearch(HospitalSearchRecentKeyword("ent", "KEYWORD", 10L))
        // The same keyword with a different type still replaces the earlier row, so only the
        // DEPARTMENT entry at 20 remains.
        hospital.insertRecentSearch(HospitalSearchRecentKeyword("ent", "DEPARTMENT", 20L))
        assertEquals(listOf(HospitalSearchRecentKeyword("ent", "DEPARTMENT", 20L)), hospital.getRecentSearches())
        hospital.deleteAllRecentSearches()
        assertEquals(emptyList<HospitalSearchRecentKeyword>(), hospital.getRecentSearches())
    }

    @Test
    fun deleteByPublishNumberAndYkiho_removesOnlyThatPrescription() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, DdocdocDatabase::class.java).build()
            .also { database = it }
        val dao = db.prescriptionAlarmDao()
        dao.insertAlarm(PrescriptionAlarm(1, "Y1", "P1", 1L))
        dao.insertAlarm(PrescriptionAlarm(2, "Y1", "P2", 2L))
        dao.insertAlarm(PrescriptionAlarm(3, "Y2", "P1", 3L))

        // Only alarm 1 has both Y1 and P1. Alarm 2 (P2) and alarm 3 (Y2) each share just one field
        // with it and must stay.
        dao.deleteByPublishNumberAndYkiho("Y1", "P1")

        // Sorted because this test does not depend on the order getAllAlarms returns.
        assertEquals(listOf(2, 3), dao.getAllAlarms().map { it.alarmId }.sorted())
    }
}
