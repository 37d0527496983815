/*
 * Hands out each DAO by calling the matching accessor on a DdocdocDatabase. The provider functions
 * keep no state, so the caller decides whether one database instance is shared.
 */
package di

import app.data.dao.AddressDao
import app.data.dao.CommunityKeywordDao
import app.data.dao.HospitalKeywordDao
import app.data.dao.PrescriptionAlarmDao
import com.valdevio.dallalia.local.db.DdocdocDatabase

object DaoModule {

    fun provideAddressDao(database: DdocdocDatabase): AddressDao {
        return database.addressDao()
    }

    fun provideCommunityKeywordDao(database: DdocdocDatabase): CommunityKeywordDao {
        return database.communityKeywordDao()
    }

    fun provideHospitalKeywordDao(database: DdocdocDatabase): HospitalKeywordDao {
        return database.hospitalKeywordDao()
    }

    fun providePrescriptionAlarmDao(database: DdocdocDatabase): PrescriptionAlarmDao {
        return database.prescriptionAlarmDao()
    }
}
