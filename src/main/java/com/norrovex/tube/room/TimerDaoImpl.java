/*
 * Stores TimerModel rows in the timer table and reads back the oldest unsent ones. insert and each
 * delete run in their own transaction, and the deletes reuse compiled statements acquired and
 * released per call. getUnsent returns at most 1000 rows with sent 0 in ascending id order, so the
 * id of the last row in a batch bounds every row before it, matching deleteUpToId, which removes
 * that row and every row with a lower id.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.TimerModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerDaoImpl implements TimerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimerModel> __insertionAdapterOfTimerModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpToId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimerModel = new EntityInsertionAdapter<TimerModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL: a model with id 0 binds NULL for id, while one
        // with id 12 binds 12 and, under OR REPLACE, replaces an existing row with a conflicting
        // key.
        return "INSERT OR REPLACE INTO `timer`(`id`,`sent`,`videoId`,`secs`,`video_type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimerModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSent());
        stmt.bindLong(3, value.getVideoId());
        // secs and video_type are strings and stored as NULL when missing; id, sent and videoId
        // are ints and always bound.
        if (value.getSecs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecs());
        }
        if (value.getVideo_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideo_type());
        }
      }
    };
    this.__preparedStmtOfDeleteUpToId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with id at or below the argument, sent or not: after a batch with ids
        // 3, 5 and 9, deleteUpToId(9) drops those three and any other row with id up to 9.
        final String _query = "DELETE FROM timer WHERE id<= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timer WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timer";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TimerModel timerModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimerModel.insert(timerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUpToId(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpToId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpToId.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No parameters to bind; the whole table is cleared inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TimerModel> getUnsent() {
    // Only rows with sent = 0, oldest id first, at most 1000 per call, so a larger backlog needs
    // repeated calls.
    final String _sql = "SELECT * FROM timer WHERE sent = 0  ORDER BY id ASC LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfSecs = _cursor.getColumnIndexOrThrow("secs");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("video_type");
      final List<TimerModel> _result = new ArrayList<TimerModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TimerModel _item;
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final String _tmpSecs;
        _tmpSecs = _cursor.getString(_cursorIndexOfSecs);
        final String _tmpVideo_type;
        _tmpVideo_type = _cursor.getString(_cursorIndexOfVideoType);
        // The model is built from videoId, secs and video_type, then id and sent are set
        // afterwards, so each returned object carries the row id that deleteById and deleteUpToId
        // take.
        _item = new TimerModel(_tmpVideoId,_tmpSecs,_tmpVideo_type);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSent;
        _tmpSent = _cursor.getInt(_cursorIndexOfSent);
        _item.setSent(_tmpSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
