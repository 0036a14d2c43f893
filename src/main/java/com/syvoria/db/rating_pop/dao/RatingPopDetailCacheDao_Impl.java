/*
 * Implements the cache DAO over a Room database for the table `RatingPopDetailCacheModel`, whose
 * rows are addressed either by `_key` or by the tuple checklistId, step, typePop and typeJob. The
 * constructor builds the insert, replace, delete and update adapters and two reusable delete
 * statements once, and every DAO method then reuses them. Each write runs inside its own database
 * transaction, so a failure rolls that write back. Each read binds its arguments to a pooled
 * query, walks the cursor and builds model objects, closing the cursor and releasing the query in
 * a `finally` block.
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

import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data-access class for the cache table; all state is final and fixed at construction, so one
 * instance can serve repeated calls against the same `RoomDatabase`.
 */
@SuppressWarnings("unchecked")
public final class RatingPopDetailCacheDao_Impl implements RatingPopDetailCacheDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * owns the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert that aborts on a constraint conflict; used only by the single-entity `insert`,
   * which returns the new row id.
   */
  private final EntityInsertionAdapter<RatingPopDetailCacheModel> __insertionAdapterOfRatingPopDetailCacheModel;

  /**
   * Insert that replaces any conflicting row; used only by the varargs `insert`, so bulk writes
   * overwrite rather than fail.
   */
  private final EntityInsertionAdapter<RatingPopDetailCacheModel> __insertionAdapterOfRatingPopDetailCacheModel_1;

  /**
   * Deletes by `_key` alone, so the other fields of the entity passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RatingPopDetailCacheModel> __deletionAdapterOfRatingPopDetailCacheModel;

  /**
   * Rewrites every column of the row whose `_key` equals the entity's key.
   */
  private final EntityDeletionOrUpdateAdapter<RatingPopDetailCacheModel> __updateAdapterOfRatingPopDetailCacheModel;

  /**
   * Reusable compiled delete for one step of a checklist; it must be acquired before binding and
   * released after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCacheByStep;

  /**
   * Reusable compiled delete covering all steps of a checklist for one typePop/typeJob pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCacheAllStep;

  /**
   * Builds all adapters and shared statements eagerly; none of them touch the database until a DAO
   * method calls them.
   */
  public RatingPopDetailCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatingPopDetailCacheModel = new EntityInsertionAdapter<RatingPopDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions 1 to 7 used in `bind` below; a column added
        // or reordered here must be matched there.
        return "INSERT OR ABORT INTO `RatingPopDetailCacheModel` (`checklistId`,`code`,`step`,`data`,`typePop`,`_key`,`typeJob`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RatingPopDetailCacheModel entity) {
        if (entity.getChecklistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChecklistId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        // `step` is a primitive int, so it is always bound as an integer and can never be NULL in
        // inserted rows.
        statement.bindLong(3, entity.getStep());
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getTypePop() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTypePop());
        }
        if (entity.getKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getKey());
        }
        if (entity.getTypeJob() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTypeJob());
        }
      }
    };
    this.__insertionAdapterOfRatingPopDetailCacheModel_1 = new EntityInsertionAdapter<RatingPopDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RatingPopDetailCacheModel` (`checklistId`,`code`,`step`,`data`,`typePop`,`_key`,`typeJob`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RatingPopDetailCacheModel entity) {
        if (entity.getChecklistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChecklistId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        statement.bindLong(3, entity.getStep());
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getTypePop() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTypePop());
        }
        if (entity.getKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getKey());
        }
        if (entity.getTypeJob() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTypeJob());
        }
      }
    };
    this.__deletionAdapterOfRatingPopDetailCacheModel = new EntityDeletionOrUpdateAdapter<RatingPopDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        // With a null key the condition is `_key = NULL`, which is never true in SQL, so no row is
        // deleted.
        return "DELETE FROM `RatingPopDetailCacheModel` WHERE `_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RatingPopDetailCacheModel entity) {
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
      }
    };
    this.__updateAdapterOfRatingPopDetailCacheModel = new EntityDeletionOrUpdateAdapter<RatingPopDetailCacheModel>(__db) {
      @Override
      public String createQuery() {
        // The key is bound both in SET and in WHERE, so only the row that already has this key is
        // changed; an update can never move a row to a different key.
        return "UPDATE OR ABORT `RatingPopDetailCacheModel` SET `checklistId` = ?,`code` = ?,`step` = ?,`data` = ?,`typePop` = ?,`_key` = ?,`typeJob` = ? WHERE `_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RatingPopDetailCacheModel entity) {
        if (entity.getChecklistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChecklistId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        statement.bindLong(3, entity.getStep());
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getTypePop() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTypePop());
        }
        if (entity.getKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getKey());
        }
        if (entity.getTypeJob() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTypeJob());
        }
        // The eighth placeholder repeats the entity's key for the WHERE clause; it has to stay in
        // step with position 6.
        if (entity.getKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getKey());
        }
      }
    };
    this.__preparedStmtOfDeleteCacheByStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // checklistId and step use the default comparison, so checklistId is case-sensitive, while
        // typePop and typeJob ignore ASCII case; for example, an argument "Job" matches a stored
        // "JOB".
        final String _query = "DELETE FROM RatingPopDetailCacheModel WHERE checklistId = ? AND step = ? AND typePop = ? COLLATE NOCASE AND typeJob = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCacheAllStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // typePop and typeJob are compared ignoring ASCII case, as in the per-step delete.
        // No step filter applies, so every step of the checklist with these types is removed.
        final String _query = "DELETE FROM RatingPopDetailCacheModel WHERE checklistId = ? AND typePop = ? COLLATE NOCASE AND typeJob = ? COLLATE NOCASE";
        return _query;
      }
    };
  }

  /**
   * Inserts one row with abort-on-conflict and returns the row id reported by the adapter. A
   * constraint failure throws before `setTransactionSuccessful`, so `endTransaction` rolls the
   * insert back.
   */
  @Override
  public long insert(RatingPopDetailCacheModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRatingPopDetailCacheModel.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all given entities in one transaction with replace-on-conflict, so either every row is
   * written or none is. An empty array writes nothing.
   */
  @Override
  public void insert(RatingPopDetailCacheModel... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRatingPopDetailCacheModel_1.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's `_key` inside a transaction; if no row has that key,
   * nothing changes and no error is raised.
   */
  @Override
  public void delete(RatingPopDetailCacheModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRatingPopDetailCacheModel.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row matching the entity's key; when none matches, nothing is written and no error
   * is raised.
   */
  @Override
  public void update(RatingPopDetailCacheModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRatingPopDetailCacheModel.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCacheByStep(String checklistId, int step, String typePop, String typeJob) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding; calls that overlap may be handed a separate
    // statement instead of the cached one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheByStep.acquire();
    int _argIndex = 1;
    if (checklistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, step);
    _argIndex = 3;
    if (typePop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typePop);
    }
    _argIndex = 4;
    if (typeJob == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typeJob);
    }
    // The transaction opens only after binding, so a bind failure leaves no transaction open; the
    // statement, however, is released only in the `finally` below.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after `endTransaction` so that the compiled statement goes back for reuse
      // even when the delete throws.
      __preparedStmtOfDeleteCacheByStep.release(_stmt);
    }
  }

  @Override
  public void deleteCacheAllStep(String checklistId, String typePop, String typeJob) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheAllStep.acquire();
    int _argIndex = 1;
    if (checklistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    if (typePop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typePop);
    }
    _argIndex = 3;
    if (typeJob == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typeJob);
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
  public String getCacheData(String checklistId, int step, String typePop, String typeJob) {
    final String _sql = "SELECT data FROM RatingPopDetailCacheModel WHERE checklistId = ? AND step = ? AND typePop = ? COLLATE NOCASE AND typeJob = ? COLLATE NOCASE LIMIT 1";
    // The argument count 4 must equal the number of placeholders in `_sql`. The pooled query is
    // returned in the `finally` block via `release`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (checklistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, step);
    _argIndex = 3;
    if (typePop == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typePop);
    }
    _argIndex = 4;
    if (typeJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeJob);
    }
    // Checked only after binding and before touching the database. The query itself runs outside
    // any explicit transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // LIMIT 1 with no ORDER BY means that if several rows match, SQL does not fix which one is
      // returned.
      if(_cursor.moveToFirst()) {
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

  @Override
  public RatingPopDetailCacheModel getCacheItem(String checklistId, int step, String typePop,
      String typeJob) {
    final String _sql = "SELECT * FROM RatingPopDetailCacheModel WHERE checklistId = ? AND step = ? AND typePop = ? COLLATE NOCASE AND typeJob = ? COLLATE NOCASE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (checklistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checklistId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, step);
    _argIndex = 3;
    if (typePop == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typePop);
    }
    _argIndex = 4;
    if (typeJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeJob);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // `getColumnIndexOrThrow` makes a missing column an exception rather than a silent null.
      // This differs from the tolerant converter used by the raw-query methods below.
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTypePop = CursorUtil.getColumnIndexOrThrow(_cursor, "typePop");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
      final int _cursorIndexOfTypeJob = CursorUtil.getColumnIndexOrThrow(_cursor, "typeJob");
      final RatingPopDetailCacheModel _result;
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
        // `step` is read without a null check; a NULL there would be returned by `getInt` as the
        // cursor's default for a null integer.
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpTypePop;
        if (_cursor.isNull(_cursorIndexOfTypePop)) {
          _tmpTypePop = null;
        } else {
          _tmpTypePop = _cursor.getString(_cursorIndexOfTypePop);
        }
        // The constructor takes the first five columns; `_key` and `typeJob` are assigned
        // afterwards through setters.
        _result = new RatingPopDetailCacheModel(_tmpChecklistId,_tmpCode,_tmpStep,_tmpData,_tmpTypePop);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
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

  @Override
  public RatingPopDetailCacheModel getCacheItemByKey(String key) {
    final String _sql = "SELECT * FROM RatingPopDetailCacheModel WHERE _key = ? LIMIT 1";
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
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTypePop = CursorUtil.getColumnIndexOrThrow(_cursor, "typePop");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
      final int _cursorIndexOfTypeJob = CursorUtil.getColumnIndexOrThrow(_cursor, "typeJob");
      final RatingPopDetailCacheModel _result;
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
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpTypePop;
        if (_cursor.isNull(_cursorIndexOfTypePop)) {
          _tmpTypePop = null;
        } else {
          _tmpTypePop = _cursor.getString(_cursorIndexOfTypePop);
        }
        // Same construction as in `getCacheItem`: five constructor arguments, then `setKey` and
        // `setTypeJob`.
        _result = new RatingPopDetailCacheModel(_tmpChecklistId,_tmpCode,_tmpStep,_tmpData,_tmpTypePop);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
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

  @Override
  public List<RatingPopDetailCacheModel> doFindAllValid(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizes the list from the cursor's row count up front; an empty result yields an empty list,
      // not null.
      final List<RatingPopDetailCacheModel> _result = new ArrayList<RatingPopDetailCacheModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RatingPopDetailCacheModel _item;
        _item = __entityCursorConverter_comInfDbRatingPopModelRatingPopDetailCacheModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long doDeleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public RatingPopDetailCacheModel doFind(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final RatingPopDetailCacheModel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comInfDbRatingPopModelRatingPopDetailCacheModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public RatingPopDetailCacheModel findById(long id) {
    return RatingPopDetailCacheDao.DefaultImpls.findById(this, id);
  }

  @Override
  public String getTableName() {
    return RatingPopDetailCacheDao.DefaultImpls.getTableName(this);
  }

  private RatingPopDetailCacheModel __entityCursorConverter_comInfDbRatingPopModelRatingPopDetailCacheModel(
      Cursor cursor) {
    RatingPopDetailCacheModel entity = null;
    int index;
    index = CursorUtil.getColumnIndex(cursor, "checklistId");
    String _checklistId;
    // `getColumnIndex` returns -1 for a name the projection lacks. That value selects the default
    // branch here and in every lookup below.
    if (index == -1) {
      _checklistId = null;
    } else {
      if (cursor.isNull(index)) {
        _checklistId = null;
      } else {
        _checklistId = cursor.getString(index);
      }
    }
    index = CursorUtil.getColumnIndex(cursor, "code");
    String _code;
    if (index == -1) {
      _code = null;
    } else {
      if (cursor.isNull(index)) {
        _code = null;
      } else {
        _code = cursor.getString(index);
      }
    }
    index = CursorUtil.getColumnIndex(cursor, "step");
    int _step;
    if (index == -1) {
      // An absent `step` column becomes 0, so a row read without it cannot be told apart from a
      // row stored with step 0.
      _step = 0;
    } else {
      _step = cursor.getInt(index);
    }
    index = CursorUtil.getColumnIndex(cursor, "data");
    String _data;
    if (index == -1) {
      _data = null;
    } else {
      if (cursor.isNull(index)) {
        _data = null;
      } else {
        _data = cursor.getString(index);
      }
    }
    index = CursorUtil.getColumnIndex(cursor, "typePop");
    String _typePop;
    if (index == -1) {
      _typePop = null;
    } else {
      if (cursor.isNull(index)) {
        _typePop = null;
      } else {
        _typePop = cursor.getString(index);
      }
    }
    entity = new RatingPopDetailCacheModel(_checklistId,_code,_step,_data,_typePop);
    index = CursorUtil.getColumnIndex(cursor, "_key");
    // `setKey` and `setTypeJob` run only when their columns exist. Otherwise the entity keeps
    // whatever values its constructor gave those fields.
    if (index != -1) {
      String _key;
      if (cursor.isNull(index)) {
        _key = null;
      } else {
        _key = cursor.getString(index);
      }
      entity.setKey(_key);
    }
    index = CursorUtil.getColumnIndex(cursor, "typeJob");
    if (index != -1) {
      String _typeJob;
      if (cursor.isNull(index)) {
        _typeJob = null;
      } else {
        _typeJob = cursor.getString(index);
      }
      entity.setTypeJob(_typeJob);
    }
    return entity;
  }

  /**
   * Returns an empty list, meaning this DAO declares no type converters to Room.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
