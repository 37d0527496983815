/*
 * Builds the Room open helper for a version-3 SQLite schema of four tables and hands out one
 * lazily created DAO per interface. createOpenHelper() wraps a delegate whose callbacks create,
 * drop, validate and open the schema, then passes it to the factory held by the configuration.
 * onOpen() stores the database and starts the invalidation tracker that
 * createInvalidationTracker() builds. clearAllTables() empties every table in one transaction, and
 * each DAO getter builds its implementation with this database instance.
 */
package com.valdevio.dallalia.local.db;

import app.data.dao.AddressDao;
import app.data.dao.AddressDaoImpl;
import app.data.dao.CommunityKeywordDao;
import app.data.dao.CommunityKeywordDaoImpl;
import app.data.dao.HospitalKeywordDao;
import app.data.dao.HospitalKeywordDaoImpl;
import app.data.dao.PrescriptionAlarmDao;
import app.data.dao.PrescriptionAlarmDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
 * in createAllTables(), the expected columns in onValidateSchema() and the name list passed to the InvalidationTracker.
 */
public final class DdocdocDatabase_Impl extends DdocdocDatabase {
  /**
   * Null until the first addressDao() call and cached from then on. It is volatile so that the
   * unlocked first read in the getter sees an object that was fully built under the lock.
   */
  public volatile AddressDao _addressDao;

  /**
   * Cached by communityKeywordDao() with the same double-checked locking as _addressDao.
   */
  public volatile CommunityKeywordDao _communityKeywordDao;

  /**
   * Cached by hospitalKeywordDao() in the same way.
   */
  public volatile HospitalKeywordDao _hospitalKeywordDao;

  /**
   * Cached by prescriptionAlarmDao() in the same way.
   */
  public volatile PrescriptionAlarmDao _prescriptionAlarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 is the schema version this delegate describes. RoomOpenHelper calls createAllTables()
    // for a new file and takes the migration path when an older version is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL and DEFAULT '' clauses must stay in step with onValidateSchema(), which
        // compares them column by column. `lat` and `lng` have no default, so every insert must
        // supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` TEXT NOT NULL, `title` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))");
        // `text` alone is the primary key, so storing the same text twice hits the same row
        // instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `communityRecentKeyword` (`text` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        // `alarmId` is an INTEGER PRIMARY KEY, so it is also the table's SQLite rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptionAlarm` (`alarmId` INTEGER NOT NULL, `ykiho` TEXT NOT NULL, `publishNumber` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, PRIMARY KEY(`alarmId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hospitalSearchRecentKeyword` (`searchText` TEXT NOT NULL, `searchType` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`searchText`))");
        // dropAllTables() does not drop room_master_table. The fixed id in the INSERT OR REPLACE
        // below therefore always overwrites the one stored row and never adds another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed to RoomOpenHelper right after the callback. Change both
        // together whenever the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f5757da3f90f0bc1e5e431977186e35')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four app tables are dropped here. Each registered callback is then told through
        // onDestructiveMigration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `address`");
        _db.execSQL("DROP TABLE IF EXISTS `communityRecentKeyword`");
        _db.execSQL("DROP TABLE IF EXISTS `prescriptionAlarm`");
        _db.execSQL("DROP TABLE IF EXISTS `hospitalSearchRecentKeyword`");
        // The null check lets a database with no callback list skip notification. onCreate() and
        // onOpen() use the same loop.
        List _callbacks = DdocdocDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List _callbacks = DdocdocDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the user callbacks
        // run, so a callback's onOpen already sees a working database and tracker.
        DdocdocDatabase_Impl.this.mDatabase = _db;
        DdocdocDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List _callbacks = DdocdocDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after migrations and drops the sync triggers of FTS tables through DBUtil.
        // createAllTables() itself creates no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The tables are checked in the order address, communityRecentKeyword, prescriptionAlarm,
        // hospitalSearchRecentKeyword, and the method returns at the first mismatch. A failure
        // report therefore names only one table even when several differ. Each check builds the
        // expected TableInfo, reads the live one with TableInfo.read and compares the two with
        // equals().
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(5);
        // These entries mirror the CREATE in createAllTables(). The fourth argument is 1 only on the PRIMARY KEY
        // column, and "''" appears only where the SQL says DEFAULT ''. The map capacity of 5
        // equals the column count.
        _columnsAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAddress.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", 1));
        _columnsAddress.put("type", new TableInfo.Column("type", "TEXT", true, 0, "''", 1));
        _columnsAddress.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsAddress.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        // Foreign keys and indices are expected to be empty for every table, because the CREATE
        // statements declare neither.
        final HashSet _foreignKeysAddress = new HashSet(0);
        final HashSet _indicesAddress = new HashSet(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "address");
        if (! _infoAddress.equals(_existingAddress)) {
          // The failure text holds the table name, the model class in parentheses, and both the
          // expected and the found layouts, so the difference can be read from the log.
          return new RoomOpenHelper.ValidationResult(false, "address(com.valdevio.dallalia.local.model.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsCommunityRecentKeyword = new HashMap<String, TableInfo.Column>(2);
        _columnsCommunityRecentKeyword.put("text", new TableInfo.Column("text", "TEXT", true, 1, null, 1));
        _columnsCommunityRecentKeyword.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCommunityRecentKeyword = new HashSet(0);
        final HashSet _indicesCommunityRecentKeyword = new HashSet(0);
        final TableInfo _infoCommunityRecentKeyword = new TableInfo("communityRecentKeyword", _columnsCommunityRecentKeyword, _foreignKeysCommunityRecentKeyword, _indicesCommunityRecentKeyword);
        final TableInfo _existingCommunityRecentKeyword = TableInfo.read(_db, "communityRecentKeyword");
        if (! _infoCommunityRecentKeyword.equals(_existingCommunityRecentKeyword)) {
          return new RoomOpenHelper.ValidationResult(false, "communityRecentKeyword(com.valdevio.dallalia.local.model.CommunityRecentKeyword).\n"
                  + " Expected:\n" + _infoCommunityRecentKeyword + "\n"
                  + " Found:\n" + _existingCommunityRecentKeyword);
        }
        // The capacity of 4 matches the four prescriptionAlarm columns. alarmId is the only column
        // with a key position of 1.
        final HashMap<String, TableInfo.Column> _columnsPrescriptionAlarm = new HashMap<String, TableInfo.Column>(4);
        _columnsPrescriptionAlarm.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 1, null, 1));
        _columnsPrescriptionAlarm.put("ykiho", new TableInfo.Column("ykiho", "TEXT", true, 0, null, 1));
        _columnsPrescriptionAlarm.put("publishNumber", new TableInfo.Column("publishNumber", "TEXT", true, 0, null, 1));
        _columnsPrescriptionAlarm.put("alarmTime", new TableInfo.Column("alarmTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPrescriptionAlarm = new HashSet(0);
        final HashSet _indicesPrescriptionAlarm = new HashSet(0);
        final TableInfo _infoPrescriptionAlarm = new TableInfo("prescriptionAlarm", _columnsPrescriptionAlarm, _foreignKeysPrescriptionAlarm, _indicesPrescriptionAlarm);
        final TableInfo _existingPrescriptionAlarm = TableInfo.read(_db, "prescriptionAlarm");
        if (! _infoPrescriptionAlarm.equals(_existingPrescriptionAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "prescriptionAlarm(com.valdevio.dallalia.local.model.PrescriptionAlarm).\n"
                  + " Expected:\n" + _infoPrescriptionAlarm + "\n"
                  + " Found:\n" + _existingPrescriptionAlarm);
        }
        // Only searchText is a key column, so two searches with the same text but a different
        // searchType share one row.
        final HashMap<String, TableInfo.Column> _columnsHospitalSearchRecentKeyword = new HashMap<String, TableInfo.Column>(3);
        _columnsHospitalSearchRecentKeyword.put("searchText", new TableInfo.Column("searchText", "TEXT", true, 1, null, 1));
        _columnsHospitalSearchRecentKeyword.put("searchType", new TableInfo.Column("searchType", "TEXT", true, 0, null, 1));
        _columnsHospitalSearchRecentKeyword.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysHospitalSearchRecentKeyword = new HashSet(0);
        final HashSet _indicesHospitalSearchRecentKeyword = new HashSet(0);
        final TableInfo _infoHospitalSearchRecentKeyword = new TableInfo("hospitalSearchRecentKeyword", _columnsHospitalSearchRecentKeyword, _foreignKeysHospitalSearchRecentKeyword, _indicesHospitalSearchRecentKeyword);
        final TableInfo _existingHospitalSearchRecentKeyword = TableInfo.read(_db, "hospitalSearchRecentKeyword");
        if (! _infoHospitalSearchRecentKeyword.equals(_existingHospitalSearchRecentKeyword)) {
          return new RoomOpenHelper.ValidationResult(false, "hospitalSearchRecentKeyword(com.valdevio.dallalia.local.model.HospitalSearchRecentKeyword).\n"
                  + " Expected:\n" + _infoHospitalSearchRecentKeyword + "\n"
                  + " Found:\n" + _existingHospitalSearchRecentKeyword);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2f5757da3f90f0bc1e5e431977186e35", "d9776a422c80252ca5b581a84a5f66eb");
    // The file name comes from config.name and this RoomOpenHelper becomes the SQLite callback, so
    // creating, upgrading and opening that file all pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views. The four names must match the tables created in createAllTables(), or
    // change tracking will not cover a table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "address","communityRecentKeyword","prescriptionAlarm","hospitalSearchRecentKeyword");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction: either every table is emptied or, if one
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `communityRecentKeyword`");
      _db.execSQL("DELETE FROM `prescriptionAlarm`");
      _db.execSQL("DELETE FROM `hospitalSearchRecentKeyword`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction() runs even when a DELETE throws and rolls back unless
      // setTransactionSuccessful() was reached. The checkpoint and the VACUUM still follow.
      super.endTransaction();
      // The FULL checkpoint moves the write-ahead log into the main file, so the deletions are in
      // that file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables() is called within an outer
      // transaction, endTransaction() leaves that transaction open and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The four keys match the four DAO getters below, and each value is whatever that
    // implementation's emptyList() returns.
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.emptyList());
    _typeConvertersMap.put(CommunityKeywordDao.class, CommunityKeywordDaoImpl.emptyList());
    _typeConvertersMap.put(HospitalKeywordDao.class, HospitalKeywordDaoImpl.emptyList());
    _typeConvertersMap.put(PrescriptionAlarmDao.class, PrescriptionAlarmDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Returns a new, empty set on each call, which fits getAutoMigrations() not reading its map.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    // autoMigrationSpecsMap is not read. The list runs V1ToV2 then V2ToV3, so the chain ends at
    // V3, the same 3 given to RoomOpenHelper.Delegate above.
    final List _autoMigrations = new ArrayList();
    _autoMigrations.add(new MigrationV1ToV2());
    _autoMigrations.add(new MigrationV2ToV3());
    return _autoMigrations;
  }

  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // Double-checked locking. The unlocked read returns the cached DAO in the common case, and
      // the second null test inside synchronized(this) stops two threads that both saw null from
      // building two instances. The lock is this database object, which all four getters share.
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
      // Same pattern as addressDao() on the same lock, so a first call here can wait on a first
      // call of another getter.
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
      // Same pattern as addressDao(), also locking on this database object.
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
      // Same pattern as addressDao(), also locking on this database object.
      synchronized(this) {
        if(_prescriptionAlarmDao == null) {
          _prescriptionAlarmDao = new PrescriptionAlarmDaoImpl(this);
        }
        return _prescriptionAlarmDao;
      }
    }
  }
}
