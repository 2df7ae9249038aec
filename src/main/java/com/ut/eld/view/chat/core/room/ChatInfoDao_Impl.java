/*
 * Stores and reads chat_info rows in a Room SQLite database. Rows are keyed by phone_number: the
 * eight string fields of ChatInfo map to text columns, and its company user list becomes one text
 * column through Converters. Every write method first asserts it is not inside a suspending
 * transaction, then begins a transaction and runs one of four statement adapters or the shared
 * clear statement. It marks the transaction successful and ends it in a finally block, so a thrown
 * exception rolls the write back. loadForPhoneNo binds the key, reads at most one row by column
 * name and rebuilds a ChatInfo, or returns null when nothing matches.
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

import com.ut.eld.view.chat.core.model.ChatInfo;
import com.ut.eld.view.chat.core.model.CompanyUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatInfoDao_Impl implements ChatInfoDao {
  /**
   * Database that every adapter, shared statement and query runs against; all transactions here
   * begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by the three insert overloads; with OR REPLACE, an existing row that conflicts on a
   * unique constraint is deleted before the new row is written, so no exception is raised.
   */
  private final EntityInsertionAdapter<ChatInfo> __insertionAdapterOfChatInfo;

  /**
   * Used by insertOrAbort; a constraint conflict aborts the statement and throws, so
   * setTransactionSuccessful is skipped and the transaction rolls back.
   */
  private final EntityInsertionAdapter<ChatInfo> __insertionAdapterOfChatInfo_1;

  /**
   * Matches rows only by phone_number; the other fields of the passed ChatInfo play no part in the
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter<ChatInfo> __deletionAdapterOfChatInfo;

  private final EntityDeletionOrUpdateAdapter<ChatInfo> __updateAdapterOfChatInfo;

  /**
   * Reusable statement that clear acquires and must release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Turns the company user list into a single string for column 9 and parses it back when loading.
   */
  private final Converters __converters = new Converters();

  public ChatInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatInfo = new EntityInsertionAdapter<ChatInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the bind indices: 1 is phone_number through 9 company_users, and
        // bind below must follow it.
        return "INSERT OR REPLACE INTO `chat_info` (`phone_number`,`self_id`,`self_name`,`recipient_id`,`company_name`,`company_time_zone`,`last_message_id`,`last_attachment_id`,`company_users`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfo value) {
        // Each nullable getter is checked so that a null field is stored as SQL NULL through
        // bindNull rather than passed to bindString.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getSelfId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelfId());
        }
        if (value.getSelfName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelfName());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecipientId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyName());
        }
        if (value.getCompanyTimeZone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyTimeZone());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastMessageId());
        }
        if (value.getLastAttachmentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastAttachmentId());
        }
        final String _tmp;
        // The list is serialized first; a null result from the converter is stored as NULL in
        // company_users.
        _tmp = __converters.fromListOfConvertable(value.getCompanyUsers());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__insertionAdapterOfChatInfo_1 = new EntityInsertionAdapter<ChatInfo>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binding as the replace adapter above; only the conflict clause
        // differs, so both must change together.
        return "INSERT OR ABORT INTO `chat_info` (`phone_number`,`self_id`,`self_name`,`recipient_id`,`company_name`,`company_time_zone`,`last_message_id`,`last_attachment_id`,`company_users`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfo value) {
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getSelfId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelfId());
        }
        if (value.getSelfName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelfName());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecipientId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyName());
        }
        if (value.getCompanyTimeZone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyTimeZone());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastMessageId());
        }
        if (value.getLastAttachmentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastAttachmentId());
        }
        final String _tmp;
        // Same conversion as the replace adapter, keeping both insert paths in agreement on the
        // stored format.
        _tmp = __converters.fromListOfConvertable(value.getCompanyUsers());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfChatInfo = new EntityDeletionOrUpdateAdapter<ChatInfo>(__db) {
      @Override
      public String createQuery() {
        // A null phone number binds NULL, and because NULL = NULL is not true in SQL, such a call
        // deletes nothing.
        return "DELETE FROM `chat_info` WHERE `phone_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfo value) {
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
      }
    };
    this.__updateAdapterOfChatInfo = new EntityDeletionOrUpdateAdapter<ChatInfo>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 9 set the columns and parameter 10 selects the row, so the key is
        // matched and written with the same value; for phone "555", both 1 and 10 get "555".
        return "UPDATE OR REPLACE `chat_info` SET `phone_number` = ?,`self_id` = ?,`self_name` = ?,`recipient_id` = ?,`company_name` = ?,`company_time_zone` = ?,`last_message_id` = ?,`last_attachment_id` = ?,`company_users` = ? WHERE `phone_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfo value) {
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getSelfId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelfId());
        }
        if (value.getSelfName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelfName());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecipientId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyName());
        }
        if (value.getCompanyTimeZone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyTimeZone());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastMessageId());
        }
        if (value.getLastAttachmentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastAttachmentId());
        }
        final String _tmp;
        _tmp = __converters.fromListOfConvertable(value.getCompanyUsers());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Binds the key a second time for the WHERE clause; a null key here makes the update match
        // no row.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in chat_info is removed.
        final String _query = "DELETE FROM chat_info";
        return _query;
      }
    };
  }

  /**
   * Lists no converter classes; this DAO builds its Converters instance itself in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final ChatInfo dataModel) {
    // Room check that throws when called inside a suspending (coroutine) transaction, which this
    // blocking path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; after a replace it is the id of the new row.
      long _result = __insertionAdapterOfChatInfo.insertAndReturnId(dataModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ChatInfo> dataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements go through the one transaction, so an exception on any element rolls back the
      // whole list.
      __insertionAdapterOfChatInfo.insert(dataModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final ChatInfo... dataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed row id per argument, in argument order.
      Long[] _result = __insertionAdapterOfChatInfo.insertAndReturnIdsArrayBox(dataModels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final ChatInfo dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Throws on a conflict instead of returning, so callers must handle the exception rather
      // than check the id.
      long _result = __insertionAdapterOfChatInfo_1.insertAndReturnId(dataModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final ChatInfo... dataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfChatInfo_1.insertAndReturnIdsArrayBox(dataModels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatInfo potentialData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded; a ChatInfo with no matching
      // phone_number changes nothing without an error.
      __deletionAdapterOfChatInfo.handle(potentialData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ChatInfo> potentialData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element inside this single transaction.
      __deletionAdapterOfChatInfo.handleMultiple(potentialData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ChatInfo dataModel) {
    __db.assertNotSuspendingTransaction();
    // Starts at zero and takes handle's count of changed rows: 0 when no row has that
    // phone_number, 1 when one does.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfChatInfo.handle(dataModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ChatInfo> dataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element by its own phone_number; the counts are dropped and elements with no
      // matching row are skipped.
      __updateAdapterOfChatInfo.handleMultiple(dataModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatInfo... dataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the list overload but takes a varargs array.
      __updateAdapterOfChatInfo.handleMultiple(dataModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back even when the delete throws.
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

  @Override
  public ChatInfo loadForPhoneNo(final String phoneNo) {
    // LIMIT 1 caps the result at one row even if several rows share the phone number.
    final String _sql = "SELECT * FROM chat_info WHERE phone_number =? LIMIT 1";
    // Room query holding one argument slot; it is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phoneNo binds NULL, and phone_number = NULL matches no row, so the method then
    // returns null.
    if (phoneNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNo);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and without copying the cursor into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column makes CursorUtil throw.
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
      final int _cursorIndexOfSelfName = CursorUtil.getColumnIndexOrThrow(_cursor, "self_name");
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "company_time_zone");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attachment_id");
      final int _cursorIndexOfCompanyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "company_users");
      final ChatInfo _result;
      // moveToFirst is false on an empty result, which is the only case that yields a null
      // ChatInfo.
      if(_cursor.moveToFirst()) {
        final String _tmpPhoneNumber;
        // Each column is checked with isNull so that an SQL NULL becomes a null field instead of
        // whatever getString would give.
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpSelfId;
        if (_cursor.isNull(_cursorIndexOfSelfId)) {
          _tmpSelfId = null;
        } else {
          _tmpSelfId = _cursor.getString(_cursorIndexOfSelfId);
        }
        final String _tmpSelfName;
        if (_cursor.isNull(_cursorIndexOfSelfName)) {
          _tmpSelfName = null;
        } else {
          _tmpSelfName = _cursor.getString(_cursorIndexOfSelfName);
        }
        final String _tmpRecipientId;
        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
          _tmpRecipientId = null;
        } else {
          _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyTimeZone;
        if (_cursor.isNull(_cursorIndexOfCompanyTimeZone)) {
          _tmpCompanyTimeZone = null;
        } else {
          _tmpCompanyTimeZone = _cursor.getString(_cursorIndexOfCompanyTimeZone);
        }
        final String _tmpLastMessageId;
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _tmpLastMessageId = null;
        } else {
          _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        final String _tmpLastAttachmentId;
        if (_cursor.isNull(_cursorIndexOfLastAttachmentId)) {
          _tmpLastAttachmentId = null;
        } else {
          _tmpLastAttachmentId = _cursor.getString(_cursorIndexOfLastAttachmentId);
        }
        final ArrayList<CompanyUser> _tmpCompanyUsers;
        final String _tmp;
        // A NULL company_users column reaches the converter as a null string; what list it returns
        // then is up to Converters.
        if (_cursor.isNull(_cursorIndexOfCompanyUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCompanyUsers);
        }
        _tmpCompanyUsers = __converters.toListOfCompanyUsers(_tmp);
        // Constructor arguments follow the same field order as the insert binding, phone number
        // first and company users last.
        _result = new ChatInfo(_tmpPhoneNumber,_tmpSelfId,_tmpSelfName,_tmpRecipientId,_tmpCompanyName,_tmpCompanyTimeZone,_tmpLastMessageId,_tmpLastAttachmentId,_tmpCompanyUsers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query in every case, including when column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
