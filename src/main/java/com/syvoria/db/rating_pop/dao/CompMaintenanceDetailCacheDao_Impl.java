/*
 * Stores and reads cached maintenance checklist data per step in the
 * CompMaintenanceDetailCacheModel table through Room, implementing CompMaintenanceDetailCacheDao
 * over one RoomDatabase. Writes go through statement adapters and shared statements built once in
 * the constructor. Each write runs in its own transaction, which commits only if the statement
 * completes. Reads bind their arguments to pooled queries and turn the first row, or every row,
 * into model objects. Lookups by checklist, step and device type match the device type ignoring
 * case, while delete, update and key lookup match rows on `_key`.
 */
package com.syvoria.db.rating_pop.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one database reference and six reusable statement objects, all final and built once.
 * Because of that, one instance can serve repeated calls without rebuilding any SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompMaintenanceDetailCacheDao_Impl implements CompMaintenanceDetailCacheDao {
  // Database that every adapter, shared statement and query here runs against, and whose
  // transactions wrap each write.
  private final RoomDatabase __db;

  // Used only by the single-item insert. INSERT OR ABORT makes a conflicting row throw and leaves
  // the stored row as it was.
  private final EntityInsertionAdapter<CompMaintenanceDetailCacheModel> __insertionAdapterOfCompMaintenanceDetailCacheModel;

  // Used only by the varargs insert. INSERT OR REPLACE removes any stored row the new one
  // conflicts with and keeps the new one.
  private final EntityInsertionAdapter<CompMaintenanceDetailCacheModel> __insertionAdapterOfCompMaintenanceDetailCacheModel_1;

  // Deletes by `_key` alone; no other field of the passed model is read.
  private final EntityDeletionOrUpdateAdapter<CompMaintenanceDetailCacheModel> __deletionAdapterOfCompMaintenanceDetailCacheModel;

  // Rewrites every column of the row whose `_key` equals the model's key.
  private final EntityDeletionOrUpdateAdapter<CompMaintenanceDetailCacheModel> __updateAdapterOfCompMaintenanceDetailCacheModel;

  // Compiled once and reused; each acquire must be paired with a release, which deleteCacheByStep
  // does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCacheByStep;

  // Shared like the statement above and released the same way, by deleteCacheAllStep.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCacheAllStep;

  // Builds all statement objects up front; none of their SQL runs until a DAO method uses one.
  public CompMaintenanceDetailCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompMaintenanceDetailCacheModel = new EntityInsertionAdapter<CompMaintenanceDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CompMaintenanceDetailCacheModel` (`checklistId`,`code`,`step`,`stepData`,`deviceType`,`_key`,`typeJob`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompMaintenanceDetailCacheModel value) {
        if (value.getChecklistId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChecklistId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getStep());
        if (value.getStepData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStepData());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getTypeJob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeJob());
        }
      }
    };
    this.__insertionAdapterOfCompMaintenanceDetailCacheModel_1 = new EntityInsertionAdapter<CompMaintenanceDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CompMaintenanceDetailCacheModel` (`checklistId`,`code`,`step`,`stepData`,`deviceType`,`_key`,`typeJob`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompMaintenanceDetailCacheModel value) {
        if (value.getChecklistId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChecklistId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getStep());
        if (value.getStepData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStepData());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getTypeJob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeJob());
        }
      }
    };
    this.__deletionAdapterOfCompMaintenanceDetailCacheModel = new EntityDeletionOrUpdateAdapter<CompMaintenanceDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CompMaintenanceDetailCacheModel` WHERE `_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompMaintenanceDetailCacheModel value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    this.__updateAdapterOfCompMaintenanceDetailCacheModel = new EntityDeletionOrUpdateAdapter<CompMaintenanceDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CompMaintenanceDetailCacheModel` SET `checklistId` = ?,`code` = ?,`step` = ?,`stepData` = ?,`deviceType` = ?,`_key` = ?,`typeJob` = ? WHERE `_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompMaintenanceDetailCacheModel value) {
        if (value.getChecklistId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChecklistId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getStep());
        if (value.getStepData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStepData());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getTypeJob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeJob());
        }
        if (value.getKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKey());
        }
      }
    };
    this.__preparedStmtOfDeleteCacheByStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // COLLATE NOCASE applies only to the deviceType comparison; checklistId and step must
        // match exactly. E.g. ("C1", 3, "pump") removes a stored ("C1", 3, "Pump") row, but not
        // ("c1", 3, "Pump").
        final String _query = "DELETE FROM CompMaintenanceDetailCacheModel WHERE checklistId = ? AND step = ? AND deviceType = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCacheAllStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches deviceType ignoring case, as deleteCacheByStep, getCacheData and getCacheItem
        // do. A row stored as "Pump" is deleted whether "Pump" or "pump" is passed.
        final String _query = "DELETE FROM CompMaintenanceDetailCacheModel WHERE checklistId = ? AND deviceType = ? COLLATE NOCASE";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the new row. On a conflict the ABORT statement throws and
  // setTransactionSuccessful is skipped. The finally block then ends the transaction, so nothing
  // is committed.
  @Override
  public long insert(final CompMaintenanceDetailCacheModel data) {
    // Throws if this thread is inside a suspending transaction's context, before any statement is
    // touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCompMaintenanceDetailCacheModel.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all models in one transaction: either every one is stored or, if one fails, none are.
  // Two models that conflict on a unique key leave only the later one stored. An empty array
  // commits an empty transaction.
  @Override
  public void insert(final CompMaintenanceDetailCacheModel... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompMaintenanceDetailCacheModel_1.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the rows whose `_key` equals the model's key; it raises no error when none match.
  @Override
  public void delete(final CompMaintenanceDetailCacheModel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompMaintenanceDetailCacheModel.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The affected-row count from handle is discarded, so this commits even when no row matched.
  @Override
  public void update(final CompMaintenanceDetailCacheModel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCompMaintenanceDetailCacheModel.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCacheByStep(final String checklistId, final int step, final String deviceType) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the one compiled statement when no other call holds it, which is why release
    // below must always run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheByStep.acquire();
    int _argIndex = 1;
    // A null checklistId or deviceType binds NULL, and `= NULL` matches no row, so such a call
    // deletes nothing.
    if (checklistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, step);
    _argIndex = 3;
    if (deviceType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCacheByStep.release(_stmt);
    }
  }

  @Override
  public void deleteCacheAllStep(final String checklistId, final String deviceType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheAllStep.acquire();
    int _argIndex = 1;
    if (checklistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    if (deviceType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCacheAllStep.release(_stmt);
    }
  }

  @Override
  public String getCacheData(final String checklistId, final int step, final String deviceType) {
    final String _sql = "SELECT stepData FROM CompMaintenanceDetailCacheModel WHERE checklistId = ? AND step = ? AND deviceType = ? COLLATE NOCASE LIMIT 1";
    // Pooled query sized for three arguments. The count must track the placeholders in _sql, and
    // release in finally returns the query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (checklistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, step);
    _argIndex = 3;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied first, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Column 0 is stepData, the only column selected.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter as getCacheData but returns the whole row as a model, or null when
  // nothing matches.
  @Override
  public CompMaintenanceDetailCacheModel getCacheItem(final String checklistId, final int step,
      final String deviceType) {
    final String _sql = "SELECT * FROM CompMaintenanceDetailCacheModel WHERE checklistId = ? AND step = ? AND deviceType = ? COLLATE NOCASE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (checklistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, step);
    _argIndex = 3;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query is SELECT *, so the OrThrow lookups make a column missing from the result throw
      // instead of being skipped silently.
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepData");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOf_key = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
      final int _cursorIndexOfTypeJob = CursorUtil.getColumnIndexOrThrow(_cursor, "typeJob");
      final CompMaintenanceDetailCacheModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpChecklistId;
        if (_cursor.isNull(_cursorIndexOfChecklistId)) {
          _tmpChecklistId = null;
        } else {
          _tmpChecklistId = _cursor.getString(_cursorIndexOfChecklistId);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final String _tmpStepData;
        if (_cursor.isNull(_cursorIndexOfStepData)) {
          _tmpStepData = null;
        } else {
          _tmpStepData = _cursor.getString(_cursorIndexOfStepData);
        }
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        // The constructor takes only the first five columns; key and typeJob are applied through
        // setters afterwards.
        _result = new CompMaintenanceDetailCacheModel(_tmpChecklistId,_tmpCode,_tmpStep,_tmpStepData,_tmpDeviceType);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOf_key)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOf_key);
        }
        _result.setKey(_tmpKey);
        final String _tmpTypeJob;
        if (_cursor.isNull(_cursorIndexOfTypeJob)) {
          _tmpTypeJob = null;
        } else {
          _tmpTypeJob = _cursor.getString(_cursorIndexOfTypeJob);
        }
        _result.setTypeJob(_tmpTypeJob);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches on `_key` alone and exactly, case included, since no collation is given. A null key
  // binds NULL and so returns null.
  @Override
  public CompMaintenanceDetailCacheModel getCacheItemByKey(final String key) {
    final String _sql = "SELECT * FROM CompMaintenanceDetailCacheModel WHERE _key = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfStepData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepData");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOf_key = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
      final int _cursorIndexOfTypeJob = CursorUtil.getColumnIndexOrThrow(_cursor, "typeJob");
      final CompMaintenanceDetailCacheModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpChecklistId;
        if (_cursor.isNull(_cursorIndexOfChecklistId)) {
          _tmpChecklistId = null;
        } else {
          _tmpChecklistId = _cursor.getString(_cursorIndexOfChecklistId);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final String _tmpStepData;
        if (_cursor.isNull(_cursorIndexOfStepData)) {
          _tmpStepData = null;
        } else {
          _tmpStepData = _cursor.getString(_cursorIndexOfStepData);
        }
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _result = new CompMaintenanceDetailCacheModel(_tmpChecklistId,_tmpCode,_tmpStep,_tmpStepData,_tmpDeviceType);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOf_key)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOf_key);
        }
        _result.setKey(_tmpKey);
        final String _tmpTypeJob;
        if (_cursor.isNull(_cursorIndexOfTypeJob)) {
          _tmpTypeJob = null;
        } else {
          _tmpTypeJob = _cursor.getString(_cursorIndexOfTypeJob);
        }
        _result.setTypeJob(_tmpTypeJob);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query built by the caller and maps only its first row, or returns null when there are
  // no rows. Mapping goes through the tolerant converter, so the query may select just some of the
  // columns.
  @Override
  public CompMaintenanceDetailCacheModel doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return _cursor.moveToFirst()?__entityCursorConverter_comInfDbRatingPopModelCompMaintenanceDetailCacheModel(_cursor):null;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row of a query built by the caller, in cursor order, into a list pre-sized to the
  // row count. It adds no filter of its own, and an empty result gives an empty list, not null.
  @Override
  public List<CompMaintenanceDetailCacheModel> doFindAllValid(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<CompMaintenanceDetailCacheModel> _result = new ArrayList<CompMaintenanceDetailCacheModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final CompMaintenanceDetailCacheModel _item;
        _item = __entityCursorConverter_comInfDbRatingPopModelCompMaintenanceDetailCacheModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs the given query through a cursor and returns the first column of its first row as a long,
  // or 0 when the result is empty. E.g. a query yielding one row whose first value is 7 returns 7.
  @Override
  public long doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Delegates to the interface's DefaultImpls, passing this instance.
  @Override
  public CompMaintenanceDetailCacheModel findById(final long id) {
    return CompMaintenanceDetailCacheDao.DefaultImpls.findById(CompMaintenanceDetailCacheDao_Impl.this, id);
  }

  // Delegates to the interface's DefaultImpls, passing this instance.
  @Override
  public String getTableName() {
    return CompMaintenanceDetailCacheDao.DefaultImpls.getTableName(CompMaintenanceDetailCacheDao_Impl.this);
  }

  // No type converters are required: every column maps straight to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Uses getColumnIndex, which gives -1 for an absent column, so cursors that hold only some
  // columns still map. Missing string columns become null and a missing step becomes 0. E.g. a
  // cursor from SELECT checklistId, step yields a model with only those two fields read from the
  // row.
  private CompMaintenanceDetailCacheModel __entityCursorConverter_comInfDbRatingPopModelCompMaintenanceDetailCacheModel(
      Cursor cursor) {
    final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndex(cursor, "checklistId");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfStep = CursorUtil.getColumnIndex(cursor, "step");
    final int _cursorIndexOfStepData = CursorUtil.getColumnIndex(cursor, "stepData");
    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndex(cursor, "deviceType");
    final int _cursorIndexOf_key = CursorUtil.getColumnIndex(cursor, "_key");
    final int _cursorIndexOfTypeJob = CursorUtil.getColumnIndex(cursor, "typeJob");
    final CompMaintenanceDetailCacheModel _entity;
    final String _tmpChecklistId;
    if (_cursorIndexOfChecklistId!=-1) {
      if (cursor.isNull(_cursorIndexOfChecklistId)) {
        _tmpChecklistId = null;
      } else {
        _tmpChecklistId = cursor.getString(_cursorIndexOfChecklistId);
      }
    } else {
      _tmpChecklistId = null;
    }
    final String _tmpCode;
    if (_cursorIndexOfCode!=-1) {
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
    } else {
      _tmpCode = null;
    }
    final int _tmpStep;
    if (_cursorIndexOfStep!=-1) {
      _tmpStep = cursor.getInt(_cursorIndexOfStep);
    } else {
      _tmpStep = 0;
    }
    final String _tmpStepData;
    if (_cursorIndexOfStepData!=-1) {
      if (cursor.isNull(_cursorIndexOfStepData)) {
        _tmpStepData = null;
      } else {
        _tmpStepData = cursor.getString(_cursorIndexOfStepData);
      }
    } else {
      _tmpStepData = null;
    }
    final String _tmpDeviceType;
    if (_cursorIndexOfDeviceType!=-1) {
      if (cursor.isNull(_cursorIndexOfDeviceType)) {
        _tmpDeviceType = null;
      } else {
        _tmpDeviceType = cursor.getString(_cursorIndexOfDeviceType);
      }
    } else {
      _tmpDeviceType = null;
    }
    _entity = new CompMaintenanceDetailCacheModel(_tmpChecklistId,_tmpCode,_tmpStep,_tmpStepData,_tmpDeviceType);
    // The setters run only when their column is present. Otherwise key and typeJob keep whatever
    // the constructor set, unlike the five constructor values, which fall back to null or 0.
    if (_cursorIndexOf_key!=-1) {
      final String _tmpKey;
      if (cursor.isNull(_cursorIndexOf_key)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOf_key);
      }
      _entity.setKey(_tmpKey);
    }
    if (_cursorIndexOfTypeJob!=-1) {
      final String _tmpTypeJob;
      if (cursor.isNull(_cursorIndexOfTypeJob)) {
        _tmpTypeJob = null;
      } else {
        _tmpTypeJob = cursor.getString(_cursorIndexOfTypeJob);
      }
      _entity.setTypeJob(_tmpTypeJob);
    }
    return _entity;
  }
}
