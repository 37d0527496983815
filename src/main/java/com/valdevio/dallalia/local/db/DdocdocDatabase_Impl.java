package com.valdevio.dallalia.local.db;

import app.data.dao.AddressDao;
import app.data.dao.AddressDaoImpl;
import app.data.dao.CommunityKeywordDao;
import app.data.dao.CommunityKeywordDaoImpl;
import app.data.dao.HospitalKeywordDao;
import app.data.dao.HospitalKeywordDaoImpl;
import app.data.dao.PrescriptionAlarmDao;
import app.data.dao.PrescriptionAlarmDaoImpl;

import e3.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.migration.MigrationV1ToV2;
import database.migration.MigrationV2ToV3;

/**
 * Database implementation for four tables: address, communityRecentKeyword, prescriptionAlarm and
 * hospitalSearchRecentKeyword. Each table is described in three places that must agree: the CREATE
 * in a(), the expected columns in g() and the name list passed to the InvalidationTracker.
 */
public final class DdocdocDatabase_Impl extends DdocdocDatabase {
  /**
   * Each DAO field stays null until its getter first runs. It is volatile so that the unlocked
   * read in the getter sees a fully built object.
   */
  public volatile AddressDao _addressDao;

  public volatile CommunityKeywordDao _communityKeywordDao;

  public volatile HospitalKeywordDao _hospitalKeywordDao;

  public volatile PrescriptionAlarmDao _prescriptionAlarmDao;

  @Override
  public i3.h_2 h(e3.h_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(3) {
      @Override
      public void a(i3.g_2 _db) {
        // Every CREATE uses IF NOT EXISTS, so running this against a database that already has the
        // tables keeps their rows.
        _db.z("CREATE TABLE IF NOT EXISTS `address` (`id` TEXT NOT NULL, `title` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.z("CREATE TABLE IF NOT EXISTS `communityRecentKeyword` (`text` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        _db.z("CREATE TABLE IF NOT EXISTS `prescriptionAlarm` (`alarmId` INTEGER NOT NULL, `ykiho` TEXT NOT NULL, `publishNumber` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, PRIMARY KEY(`alarmId`))");
        _db.z("CREATE TABLE IF NOT EXISTS `hospitalSearchRecentKeyword` (`searchText` TEXT NOT NULL, `searchType` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`searchText`))");
        // room_master_table holds a single row. The fixed id 42 with INSERT OR REPLACE overwrites
        // that row on a rerun instead of adding a second one.
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed to t_2 right after the callback. Change both
        // together whenever the schema changes.
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f5757da3f90f0bc1e5e431977186e35')");
      }

      @Override
      public void b(i3.g_2 _db) {
        // Only the four data tables are dropped. room_master_table stays in place.
        _db.z("DROP TABLE IF EXISTS `address`");
        _db.z("DROP TABLE IF EXISTS `communityRecentKeyword`");
        _db.z("DROP TABLE IF EXISTS `prescriptionAlarm`");
        _db.z("DROP TABLE IF EXISTS `hospitalSearchRecentKeyword`");
        // A registered callback is not supported here and ends in a NullPointerException.
        List _callbacks = DdocdocDatabase_Impl.this.h;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            android.support.v4.media.session.a_2.a(_iterator.next());
            throw null;
          }
        }
      }

      @Override
      public void c(i3.g_2 _db) {
        List _callbacks = DdocdocDatabase_Impl.this.h;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            android.support.v4.media.session.a_2.a(_iterator.next());
            throw null;
          }
        }
      }

      @Override
      public void d(i3.g_2 _db) {
        // The handle is stored before w(_db) runs and before the callbacks are walked, so both see
        // it already set.
        DdocdocDatabase_Impl.this.a = _db;
        DdocdocDatabase_Impl.this.w(_db);
        List _callbacks = DdocdocDatabase_Impl.this.h;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            android.support.v4.media.session.a_2.a(_iterator.next());
            throw null;
          }
        }
      }

      @Override
      public void e(i3.g_2 _db) {
      }

      @Override
      public void f(i3.g_2 _db) {
        g3.b_2.b(_db);
      }

      @Override
      public t_2.c_2 g(i3.g_2 _db) {
        // Checks each table's live schema against the expected one, in the order address,
        // communityRecentKeyword, prescriptionAlarm, hospitalSearchRecentKeyword. It stops at the
        // first mismatch and returns false with an Expected/Found message for that table alone. It
        // returns true only when all four match.
        final HashMap<String, g3.d_2.a_2> _columnsAddress = new HashMap<String, g3.d_2.a_2>(5);
        // These entries mirror the CREATE in a(). The fourth argument is 1 only on the PRIMARY KEY
        // column, and "''" appears only where the SQL says DEFAULT ''. The map capacity of 5
        // equals the column count.
        _columnsAddress.put("id", new g3.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAddress.put("title", new g3.d_2.a_2("title", "TEXT", true, 0, "''", 1));
        _columnsAddress.put("type", new g3.d_2.a_2("type", "TEXT", true, 0, "''", 1));
        _columnsAddress.put("lat", new g3.d_2.a_2("lat", "REAL", true, 0, null, 1));
        _columnsAddress.put("lng", new g3.d_2.a_2("lng", "REAL", true, 0, null, 1));
        // The empty sets mean no foreign keys and no indices are expected, which matches the
        // CREATE statements.
        final HashSet _foreignKeysAddress = new HashSet(0);
        final HashSet _indicesAddress = new HashSet(0);
        final g3.d_2 _infoAddress = new g3.d_2("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final g3.d_2 _existingAddress = g3.d_2.a(_db, "address");
        if (! _infoAddress.equals(_existingAddress)) {
          return new t_2.c_2(false, "address(com.valdevio.dallalia.local.model.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        final HashMap<String, g3.d_2.a_2> _columnsCommunityRecentKeyword = new HashMap<String, g3.d_2.a_2>(2);
        _columnsCommunityRecentKeyword.put("text", new g3.d_2.a_2("text", "TEXT", true, 1, null, 1));
        _columnsCommunityRecentKeyword.put("date", new g3.d_2.a_2("date", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCommunityRecentKeyword = new HashSet(0);
        final HashSet _indicesCommunityRecentKeyword = new HashSet(0);
        final g3.d_2 _infoCommunityRecentKeyword = new g3.d_2("communityRecentKeyword", _columnsCommunityRecentKeyword, _foreignKeysCommunityRecentKeyword, _indicesCommunityRecentKeyword);
        final g3.d_2 _existingCommunityRecentKeyword = g3.d_2.a(_db, "communityRecentKeyword");
        if (! _infoCommunityRecentKeyword.equals(_existingCommunityRecentKeyword)) {
          return new t_2.c_2(false, "communityRecentKeyword(com.valdevio.dallalia.local.model.CommunityRecentKeyword).\n"
                  + " Expected:\n" + _infoCommunityRecentKeyword + "\n"
                  + " Found:\n" + _existingCommunityRecentKeyword);
        }
        final HashMap<String, g3.d_2.a_2> _columnsPrescriptionAlarm = new HashMap<String, g3.d_2.a_2>(4);
        _columnsPrescriptionAlarm.put("alarmId", new g3.d_2.a_2("alarmId", "INTEGER", true, 1, null, 1));
        _columnsPrescriptionAlarm.put("ykiho", new g3.d_2.a_2("ykiho", "TEXT", true, 0, null, 1));
        _columnsPrescriptionAlarm.put("publishNumber", new g3.d_2.a_2("publishNumber", "TEXT", true, 0, null, 1));
        _columnsPrescriptionAlarm.put("alarmTime", new g3.d_2.a_2("alarmTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPrescriptionAlarm = new HashSet(0);
        final HashSet _indicesPrescriptionAlarm = new HashSet(0);
        final g3.d_2 _infoPrescriptionAlarm = new g3.d_2("prescriptionAlarm", _columnsPrescriptionAlarm, _foreignKeysPrescriptionAlarm, _indicesPrescriptionAlarm);
        final g3.d_2 _existingPrescriptionAlarm = g3.d_2.a(_db, "prescriptionAlarm");
        if (! _infoPrescriptionAlarm.equals(_existingPrescriptionAlarm)) {
          return new t_2.c_2(false, "prescriptionAlarm(com.valdevio.dallalia.local.model.PrescriptionAlarm).\n"
                  + " Expected:\n" + _infoPrescriptionAlarm + "\n"
                  + " Found:\n" + _existingPrescriptionAlarm);
        }
        final HashMap<String, g3.d_2.a_2> _columnsHospitalSearchRecentKeyword = new HashMap<String, g3.d_2.a_2>(3);
        _columnsHospitalSearchRecentKeyword.put("searchText", new g3.d_2.a_2("searchText", "TEXT", true, 1, null, 1));
        _columnsHospitalSearchRecentKeyword.put("searchType", new g3.d_2.a_2("searchType", "TEXT", true, 0, null, 1));
        _columnsHospitalSearchRecentKeyword.put("date", new g3.d_2.a_2("date", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysHospitalSearchRecentKeyword = new HashSet(0);
        final HashSet _indicesHospitalSearchRecentKeyword = new HashSet(0);
        final g3.d_2 _infoHospitalSearchRecentKeyword = new g3.d_2("hospitalSearchRecentKeyword", _columnsHospitalSearchRecentKeyword, _foreignKeysHospitalSearchRecentKeyword, _indicesHospitalSearchRecentKeyword);
        final g3.d_2 _existingHospitalSearchRecentKeyword = g3.d_2.a(_db, "hospitalSearchRecentKeyword");
        if (! _infoHospitalSearchRecentKeyword.equals(_existingHospitalSearchRecentKeyword)) {
          return new t_2.c_2(false, "hospitalSearchRecentKeyword(com.valdevio.dallalia.local.model.HospitalSearchRecentKeyword).\n"
                  + " Expected:\n" + _infoHospitalSearchRecentKeyword + "\n"
                  + " Found:\n" + _existingHospitalSearchRecentKeyword);
        }
        return new t_2.c_2(true, null);
      }
    }, "2f5757da3f90f0bc1e5e431977186e35", "d9776a422c80252ca5b581a84a5f66eb");
    final i3.h_2.b_2 _sqliteConfig = i3.h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final i3.h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.InvalidationTracker g() {
    // There are no shadow tables or views. The four names must match the tables created in a(), or
    // change tracking will not cover a table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "address","communityRecentKeyword","prescriptionAlarm","hospitalSearchRecentKeyword");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    // Each DAO interface is keyed to the result of its Impl's emptyList().
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.emptyList());
    _typeConvertersMap.put(CommunityKeywordDao.class, CommunityKeywordDaoImpl.emptyList());
    _typeConvertersMap.put(HospitalKeywordDao.class, HospitalKeywordDaoImpl.emptyList());
    _typeConvertersMap.put(PrescriptionAlarmDao.class, PrescriptionAlarmDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    // A new empty set is returned on every call.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(Map autoMigrationSpecsMap) {
    // autoMigrationSpecsMap is not read. The list runs V1ToV2 then V2ToV3, so the chain ends at
    // V3, the same 3 given to t_2.b_2 above.
    final List _autoMigrations = new ArrayList();
    _autoMigrations.add(new MigrationV1ToV2());
    _autoMigrations.add(new MigrationV2ToV3());
    return _autoMigrations;
  }

  /**
   * Double-checked creation under this database's monitor. The unlocked read covers the common
   * case, and the second check inside synchronized stops two threads from each building an
   * AddressDaoImpl. The other three getters follow the same pattern.
   */
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDaoImpl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public CommunityKeywordDao communityKeywordDao() {
    if (_communityKeywordDao != null) {
      return _communityKeywordDao;
    } else {
      synchronized(this) {
        if(_communityKeywordDao == null) {
          _communityKeywordDao = new CommunityKeywordDaoImpl(this);
        }
        return _communityKeywordDao;
      }
    }
  }

  @Override
  public HospitalKeywordDao hospitalKeywordDao() {
    if (_hospitalKeywordDao != null) {
      return _hospitalKeywordDao;
    } else {
      synchronized(this) {
        if(_hospitalKeywordDao == null) {
          _hospitalKeywordDao = new HospitalKeywordDaoImpl(this);
        }
        return _hospitalKeywordDao;
      }
    }
  }

  @Override
  public PrescriptionAlarmDao prescriptionAlarmDao() {
    if (_prescriptionAlarmDao != null) {
      return _prescriptionAlarmDao;
    } else {
      synchronized(this) {
        if(_prescriptionAlarmDao == null) {
          _prescriptionAlarmDao = new PrescriptionAlarmDaoImpl(this);
        }
        return _prescriptionAlarmDao;
      }
    }
  }
}
