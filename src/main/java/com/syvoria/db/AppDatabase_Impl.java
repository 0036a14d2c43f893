/*
 * Supplies AppDatabase's open helper, invalidation tracker, table clearing and its two DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate at schema version 1: a new file gets both
 * tables and the master row holding IDENTITY_HASH, and an existing one is checked against
 * tableInfo by onValidateSchema. Registered callbacks are forwarded on create, open and
 * destructive migration. Each DAO is built on first request and reused afterwards.
 */
package com.syvoria.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syvoria.db.rating_pop.dao.CompMaintenanceDetailCacheDao;
import com.syvoria.db.rating_pop.dao.CompMaintenanceDetailCacheDao_Impl;
import com.syvoria.db.rating_pop.dao.RatingPopDetailCacheDao;
import com.syvoria.db.rating_pop.dao.RatingPopDetailCacheDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for AppDatabase, written by hand in the style of Room 2.3's generated code (the
 * annotation processor does not run in this build). The tables hold the columns that the committed
 * *_Dao_Impl classes read and write; the primary key column is `_key`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked first check see a fully built DAO; the instance itself is created
  // under the lock on this.
  private volatile RatingPopDetailCacheDao _ratingPopDetailCacheDao;

  private volatile CompMaintenanceDetailCacheDao _compMaintenanceDetailCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash stored in room_master_table with IDENTITY_HASH, falling
    // back to LEGACY_HASH, and calls the methods below when creating, opening or migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables: seven NOT NULL columns with _key as primary key, matching what tableInfo
        // expects column for column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RatingPopDetailCacheModel` (`checklistId` TEXT NOT NULL, `code` TEXT NOT NULL, `step` INTEGER NOT NULL, `data` TEXT NOT NULL, `typePop` TEXT NOT NULL, `_key` TEXT NOT NULL, `typeJob` TEXT NOT NULL, PRIMARY KEY(`_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompMaintenanceDetailCacheModel` (`checklistId` TEXT NOT NULL, `code` TEXT NOT NULL, `step` INTEGER NOT NULL, `stepData` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `_key` TEXT NOT NULL, `typeJob` TEXT NOT NULL, PRIMARY KEY(`_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // One row, id 42, holds the hash; INSERT OR REPLACE keeps it a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `RatingPopDetailCacheModel`");
        _db.execSQL("DROP TABLE IF EXISTS `CompMaintenanceDetailCacheModel`");
        // mCallbacks is null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the database object before the invalidation tracker and
        // callbacks are set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape and reads the actual one from the file; any difference in
        // columns, types, nullability or key fails validation with both shapes in the message, and
        // RoomOpenHelper rejects the database.
        final TableInfo _infoRatingPop = tableInfo("RatingPopDetailCacheModel", "data", "typePop");
        final TableInfo _existingRatingPop = TableInfo.read(_db, "RatingPopDetailCacheModel");
        if (! _infoRatingPop.equals(_existingRatingPop)) {
          return new RoomOpenHelper.ValidationResult(false, "RatingPopDetailCacheModel(com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel).\n"
                  + " Expected:\n" + _infoRatingPop + "\n"
                  + " Found:\n" + _existingRatingPop);
        }
        // Same check for the second table, whose data and type columns are stepData and
        // deviceType.
        final TableInfo _infoCompMaintenance = tableInfo("CompMaintenanceDetailCacheModel", "stepData", "deviceType");
        final TableInfo _existingCompMaintenance = TableInfo.read(_db, "CompMaintenanceDetailCacheModel");
        if (! _infoCompMaintenance.equals(_existingCompMaintenance)) {
          return new RoomOpenHelper.ValidationResult(false, "CompMaintenanceDetailCacheModel(com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel).\n"
                  + " Expected:\n" + _infoCompMaintenance + "\n"
                  + " Found:\n" + _existingCompMaintenance);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // configuration.name names the database file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Written into room_master_table on creation and compared on each open; a file holding a
  // different hash is rejected unless it matches LEGACY_HASH.
  private static final String IDENTITY_HASH = "5d1c8b0f6a9e4c3b2f7e1a0d9c8b7a61";

  private static final String LEGACY_HASH = "9a4e2f1b3c5d6e7f8091a2b3c4d5e6f7";

  /** Both tables have the same shape; only the data and type column names differ. */
  private static TableInfo tableInfo(String table, String dataColumn, String typeColumn) {
    // Column arguments: name, SQL type, not-null flag, primary key position (0 for none), no
    // default; e.g. tableInfo("RatingPopDetailCacheModel", "data", "typePop") describes that
    // table's seven CREATE columns.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
    _columns.put("checklistId", new TableInfo.Column("checklistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put(dataColumn, new TableInfo.Column(dataColumn, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put(typeColumn, new TableInfo.Column(typeColumn, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("typeJob", new TableInfo.Column("typeJob", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // No foreign keys or indices, as the CREATE statements declare none.
    final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
    return new TableInfo(table, _columns, _foreignKeys, _indices);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views; both entity tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RatingPopDetailCacheModel","CompMaintenanceDetailCacheModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RatingPopDetailCacheModel`");
      _db.execSQL("DELETE FROM `CompMaintenanceDetailCacheModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, then VACUUM shrinks the file, but
      // only outside a transaction, where SQLite allows VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation declares.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RatingPopDetailCacheDao.class, RatingPopDetailCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompMaintenanceDetailCacheDao.class, CompMaintenanceDetailCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RatingPopDetailCacheDao ratingPopDetailCacheDao() {
    // Fast path without locking; the synchronized block re-checks so concurrent first calls create
    // one instance.
    if (_ratingPopDetailCacheDao != null) {
      return _ratingPopDetailCacheDao;
    } else {
      synchronized(this) {
        if(_ratingPopDetailCacheDao == null) {
          _ratingPopDetailCacheDao = new RatingPopDetailCacheDao_Impl(this);
        }
        return _ratingPopDetailCacheDao;
      }
    }
  }

  @Override
  public CompMaintenanceDetailCacheDao compMaintenanceDetailCacheDao() {
    // Same lazy, double-checked pattern as ratingPopDetailCacheDao.
    if (_compMaintenanceDetailCacheDao != null) {
      return _compMaintenanceDetailCacheDao;
    } else {
      synchronized(this) {
        if(_compMaintenanceDetailCacheDao == null) {
          _compMaintenanceDetailCacheDao = new CompMaintenanceDetailCacheDao_Impl(this);
        }
        return _compMaintenanceDetailCacheDao;
      }
    }
  }
}
