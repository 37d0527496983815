/*
 * Room database declaration with one DAO accessor each for addresses, community keywords, hospital
 * keywords and prescription alarms. Room generates the implementation.
 */
package com.valdevio.dallalia.local.db

import androidx.room.RoomDatabase
import app.data.dao.AddressDao
import app.data.dao.CommunityKeywordDao
import app.data.dao.HospitalKeywordDao
import app.data.dao.PrescriptionAlarmDao

abstract class DdocdocDatabase : RoomDatabase() {
    abstract fun addressDao(): AddressDao
    abstract fun communityKeywordDao(): CommunityKeywordDao
    abstract fun hospitalKeywordDao(): HospitalKeywordDao
    abstract fun prescriptionAlarmDao(): PrescriptionAlarmDao
}
