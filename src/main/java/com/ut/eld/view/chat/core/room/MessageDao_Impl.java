/*
 * Stores chat messages in the message table, keyed by the text id. Inserts replace an existing id,
 * while updates abort on a constraint conflict and match rows by id. bindMessage fills the twelve
 * columns for both, and the update adds the id again as the WHERE key. The two queries pick
 * messages by sender id and a flag, then share query to turn cursor rows back into Message
 * objects.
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

import com.ut.eld.view.chat.core.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, inserting a message whose id is already stored keeps only the latest
        // values for that id.
        return "INSERT OR REPLACE INTO `message` (`id`,`recipientId`,`text`,`time`,`attachmentsCount`,`needsSync`,`senderId`,`sender`,`recipient`,`read`,`senderUserId`,`senderUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        bindMessage(stmt, value);
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // ABORT makes a constraint conflict throw, which leaves the whole updateMessages batch
        // uncommitted.
        return "UPDATE OR ABORT `message` SET `id` = ?,`recipientId` = ?,`text` = ?,`time` = ?,`attachmentsCount` = ?,`needsSync` = ?,`senderId` = ?,`sender` = ?,`recipient` = ?,`read` = ?,`senderUserId` = ?,`senderUser` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        bindMessage(stmt, value);
        // A null id binds WHERE id = NULL, which matches no row, so such a message is skipped
        // without error.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message; the attachment table is cleared separately by
        // AttachmentDao_Impl.clear.
        final String _query = "DELETE from message";
        return _query;
      }
    };
  }

  // Null-aware binder shared by the nine nullable text columns.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Binds the twelve columns in table order; the insert and the update share positions 1 to 12.
  private static void bindMessage(SupportSQLiteStatement stmt, Message value) {
    bindString(stmt, 1, value.getId());
    bindString(stmt, 2, value.getRecipientId());
    bindString(stmt, 3, value.getText());
    bindString(stmt, 4, value.getTime());
    stmt.bindLong(5, value.getAttachmentsCount());
    // needsSync is written as 1 or 0, which getNotSyncedMessages matches with needsSync = 1.
    final int _tmp = value.getNeedsSync() ? 1 : 0;
    stmt.bindLong(6, _tmp);
    bindString(stmt, 7, value.getSenderId());
    bindString(stmt, 8, value.getSender());
    bindString(stmt, 9, value.getRecipient());
    // read keeps three states: null is stored as NULL, true as 1 and false as 0.
    final Integer _tmp_1 = value.getRead() == null ? null : (value.getRead() ? 1 : 0);
    if (_tmp_1 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp_1);
    }
    bindString(stmt, 11, value.getSenderUserId());
    bindString(stmt, 12, value.getSenderUser());
  }

  @Override
  public void insertMessage(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; one failing row rolls back all of them.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final Message... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Array form of insertMessages, with the same single transaction.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessages(final List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each message is updated by its id inside one transaction; ids with no stored row change
      // nothing.
      __updateAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Message> getNotReadMessages(final String senderId) {
    // read = 0 does not match NULL, so messages whose read flag was never set are left out.
    final String _sql = "SELECT * FROM message WHERE senderId =? AND read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null senderId binds senderId = NULL, which matches nothing, so the result is empty.
    if (senderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, senderId);
    }
    return query(_statement);
  }

  @Override
  public List<Message> getNotSyncedMessages(final String myId) {
    // Selects the messages sent by myId that are still flagged needsSync.
    final String _sql = "SELECT * FROM message WHERE senderId =? AND needsSync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (myId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, myId);
    }
    return query(_statement);
  }

  private static String readString(Cursor cursor, int index) {
    // Keeps NULL text columns as null instead of reading them through getString.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Runs the statement and maps each row. It always closes the cursor and releases the statement,
  // even on failure, and returns an empty list when nothing matches.
  private List<Message> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfAttachmentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentsCount");
      final int _cursorIndexOfNeedsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needsSync");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
      final int _cursorIndexOfSenderUser = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUser");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes id, recipientId, text, time and attachmentsCount; the remaining
        // columns are set through setters.
        final Message _item = new Message(readString(_cursor, _cursorIndexOfId),
            readString(_cursor, _cursorIndexOfRecipientId), readString(_cursor, _cursorIndexOfText),
            readString(_cursor, _cursorIndexOfTime), _cursor.getInt(_cursorIndexOfAttachmentsCount));
        _item.setNeedsSync(_cursor.getInt(_cursorIndexOfNeedsSync) != 0);
        _item.setSenderId(readString(_cursor, _cursorIndexOfSenderId));
        _item.setSender(readString(_cursor, _cursorIndexOfSender));
        _item.setRecipient(readString(_cursor, _cursorIndexOfRecipient));
        // NULL stays null, so the three-state read flag comes back unchanged from what bindMessage
        // wrote.
        _item.setRead(_cursor.isNull(_cursorIndexOfRead) ? null : _cursor.getInt(_cursorIndexOfRead) != 0);
        _item.setSenderUserId(readString(_cursor, _cursorIndexOfSenderUserId));
        _item.setSenderUser(readString(_cursor, _cursorIndexOfSenderUser));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, so the shared statement goes
    // back to the pool even if the delete throws.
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

  // The message columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
