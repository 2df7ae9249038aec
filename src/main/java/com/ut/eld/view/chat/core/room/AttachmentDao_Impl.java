/*
 * Stores chat attachment rows in the attachment table through Room. Writes go through adapters
 * built once in the constructor: inserts replace on conflict, while updates and deletes match rows
 * by localId. Each write method opens its own transaction and marks it successful only after the
 * statement runs, so an exception ends the transaction without committing. The read path binds the
 * needSync flag, walks the cursor and rebuilds Attachment objects column by column.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.eld.view.chat.core.model.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

  private final EntityDeletionOrUpdateAdapter<Attachment> __deletionAdapterOfAttachment;

  private final EntityDeletionOrUpdateAdapter<Attachment> __updateAdapterOfAttachment;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // A localId of 0 is bound as NULL, so the database picks the key. A nonzero localId that
        // already exists makes REPLACE delete the old row and insert this one.
        return "INSERT OR REPLACE INTO `attachment` (`id`,`messageId`,`fileName`,`type`,`size`,`localId`,`localPath`,`needSync`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        bindAttachment(stmt, value);
      }
    };
    this.__deletionAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // Matches by localId alone; an Attachment whose localId has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `attachment` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // ABORT makes a constraint conflict throw, which skips setTransactionSuccessful, so the
        // calling method's transaction is not committed.
        return "UPDATE OR ABORT `attachment` SET `id` = ?,`messageId` = ?,`fileName` = ?,`type` = ?,`size` = ?,`localId` = ?,`localPath` = ?,`needSync` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        bindAttachment(stmt, value);
        // Position 9 is the WHERE key. Since position 6 writes the same localId, an update never
        // moves a row to another key.
        stmt.bindLong(9, value.getLocalId());
      }
    };
    // One statement object is shared by every clear call; acquire hands it out and release returns
    // it for reuse.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attachment";
        return _query;
      }
    };
  }

  // Binds the eight columns in table order; the insert and the update share positions 1 to 8.
  private static void bindAttachment(SupportSQLiteStatement stmt, Attachment value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getMessageId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getMessageId());
    }
    if (value.getFileName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getFileName());
    }
    if (value.getType() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getType());
    }
    stmt.bindLong(5, value.getSize());
    stmt.bindLong(6, value.getLocalId());
    if (value.getLocalPath() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getLocalPath());
    }
    // needSync is stored as 1 or 0, the same encoding getNotSyncedAttachments binds when
    // filtering.
    final int _tmp = value.getNeedSync() ? 1 : 0;
    stmt.bindLong(8, _tmp);
  }

  @Override
  public void insertAttachment(final Attachment attachment) {
    // Fails fast when called from within a suspending transaction, since this method blocks and
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAttachments(final List<Attachment> attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list are written in one transaction, so a failure partway leaves none of
      // them committed.
      __insertionAdapterOfAttachment.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAttachment(final Attachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by handle is discarded; an attachment with no matching
      // localId is silently skipped.
      __updateAdapterOfAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAttachment(final Attachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Attachment> getNotSyncedAttachments(final boolean needSync) {
    // Returns rows whose needSync equals the argument: true gives attachments still flagged for
    // sync, and false gives the rest.
    final String _sql = "SELECT * FROM attachment WHERE needSync =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = needSync ? 1 : 0;
    _statement.bindLong(1, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      // Sized to the row count; no matching rows yield an empty list, never null.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
        final String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        // The constructor takes the first five columns; localId, localPath and needSync are set
        // afterwards.
        final Attachment _item = new Attachment(_tmpId, _tmpMessageId, _tmpFileName, _tmpType, _tmpSize);
        _item.setLocalId(_cursor.getInt(_cursorIndexOfLocalId));
        _item.setLocalPath(_cursor.isNull(_cursorIndexOfLocalPath) ? null : _cursor.getString(_cursorIndexOfLocalPath));
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, so it returns
    // to the pool whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // No type converters are needed for this table's columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
