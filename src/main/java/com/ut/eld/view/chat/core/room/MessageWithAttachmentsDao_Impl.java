/*
 * Reads chat messages together with their attachments from the Room database, either one message
 * by id or as a pageable list of one user's conversation. Both read paths first walk the message
 * cursor and put every message id into an ArrayMap as a key with an empty list. They then rewind
 * the cursor and hand the map to fetchAttachments, which fills each list from the attachment table
 * with one IN query per batch of keys. Only after that does a second pass build the Message
 * objects and pair each with its list, so attachments cost a few batched queries rather than one
 * query per message.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.ut.eld.view.chat.core.model.Attachment;
import com.ut.eld.view.chat.core.model.Message;
import com.ut.eld.view.chat.core.model.MessageWithAttachments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements MessageWithAttachmentsDao over the RoomDatabase passed to the constructor and keeps
 * no other state.
 */
public final class MessageWithAttachmentsDao_Impl implements MessageWithAttachmentsDao {
  private final RoomDatabase db;

  public MessageWithAttachmentsDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  /**
   * Appends to the lists already stored in _map every attachment row whose messageId equals a key;
   * it never adds or removes keys. Callers must put each wanted message id in the map first, each
   * with an empty list, because rows are only appended to lists that already exist.
   */
  private void fetchAttachments(ArrayMap<String, ArrayList<Attachment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch is a new map that holds the caller's own list objects, so rows added by the
      // recursive call land in _map's lists. For example, with a limit of L and 2L+5 keys, the
      // loop makes recursive calls with L, L and then 5 keys, and each of these is small enough to
      // take the direct query path.
      ArrayMap<String, ArrayList<Attachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<Attachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is sent and an empty one started.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchAttachments(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Attachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled batch; this is skipped when the key count is an exact
      // multiple of the limit.
      if (_tmpIndex > 0) {
        fetchAttachments(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from ever being bound as one statement.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order in this SELECT fixes the constant cursor indexes 0 to 7 used below, so the
    // two must change together.
    _stringBuilder.append("SELECT `id`,`messageId`,`fileName`,`type`,`size`,`localId`,`localPath`,`needSync` FROM `attachment` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no other parameters, so the argument count is just the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the set's iteration order starting at index 1. A null key is bound as
    // NULL, which SQL IN never matches, so its list stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs with no cancellation signal. getById calls this while its transaction is open, so the
    // message read and the attachment read see the same data.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      // If the result has no messageId column, no row can be matched to a key, so the lists are
      // left unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMessageId = 1;
      final int _cursorIndexOfFileName = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfSize = 4;
      final int _cursorIndexOfLocalId = 5;
      final int _cursorIndexOfLocalPath = 6;
      final int _cursorIndexOfNeedSync = 7;
      // A row whose messageId is not among the keys gets a null list and is skipped.
      while (_cursor.moveToNext()) {
        final ArrayList<Attachment> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Attachment _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpMessageId;
          if (_cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final int _tmpSize;
          // size goes to the constructor, while localId, localPath and needSync are applied
          // through setters after construction.
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          _item_1 = new Attachment(_tmpId,_tmpMessageId,_tmpFileName,_tmpType,_tmpSize);
          _item_1.setLocalId(_cursor.getInt(_cursorIndexOfLocalId));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item_1.setLocalPath(_tmpLocalPath);
          final boolean _tmp;
          // needSync is stored as an integer flag, and any non-zero value reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
          _item_1.setNeedSync(_tmp);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return above.
      _cursor.close();
    }
  }

  /**
   * These queries need no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public MessageWithAttachments getById(String messageId) {
    final String _sql = "SELECT * from message WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // Room check that fails if this blocking call is made while a suspending transaction is
    // active.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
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
        // First pass: one empty list per message id. ArrayMap holds one entry per key, so
        // duplicate ids share a single list.
        final ArrayMap<String, ArrayList<Attachment>> _collectionAttachments = new ArrayMap<String, ArrayList<Attachment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<Attachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
          if (_tmpAttachmentsCollection == null) {
            _tmpAttachmentsCollection = new ArrayList<Attachment>();
            _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
          }
        }
        // Rewinds the cursor so that later reads start again from the first row.
        _cursor.moveToPosition(-1);
        fetchAttachments(_collectionAttachments);
        final MessageWithAttachments _result;
        // Only the first row becomes the result; if more rows matched the id, they are ignored.
        if (_cursor.moveToFirst()) {
          final Message _tmpMessage;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpRecipientId;
          if (_cursor.isNull(_cursorIndexOfRecipientId)) {
            _tmpRecipientId = null;
          } else {
            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
          }
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final int _tmpAttachmentsCount;
          // attachmentsCount comes from the message row itself and is not recomputed from the
          // fetched list.
          _tmpAttachmentsCount = _cursor.getInt(_cursorIndexOfAttachmentsCount);
          _tmpMessage = new Message(_tmpId,_tmpRecipientId,_tmpText,_tmpTime,_tmpAttachmentsCount);
          final boolean _tmpNeedsSync;
          // Booleans are stored as integers, and non-zero means true.
          _tmpNeedsSync = _cursor.getInt(_cursorIndexOfNeedsSync) != 0;
          _tmpMessage.setNeedsSync(_tmpNeedsSync);
          final String _tmpSenderId;
          if (_cursor.isNull(_cursorIndexOfSenderId)) {
            _tmpSenderId = null;
          } else {
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
          }
          _tmpMessage.setSenderId(_tmpSenderId);
          final String _tmpSender;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmpSender = null;
          } else {
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpMessage.setSender(_tmpSender);
          final String _tmpRecipient;
          if (_cursor.isNull(_cursorIndexOfRecipient)) {
            _tmpRecipient = null;
          } else {
            _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
          }
          _tmpMessage.setRecipient(_tmpRecipient);
          final Boolean _tmpRead;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfRead)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfRead);
          }
          // read is a nullable Boolean: NULL stays null, 0 gives false and any other value gives
          // true, so 2 reads as true.
          _tmpRead = _tmp == null ? null : _tmp != 0;
          _tmpMessage.setRead(_tmpRead);
          final String _tmpSenderUserId;
          if (_cursor.isNull(_cursorIndexOfSenderUserId)) {
            _tmpSenderUserId = null;
          } else {
            _tmpSenderUserId = _cursor.getString(_cursorIndexOfSenderUserId);
          }
          _tmpMessage.setSenderUserId(_tmpSenderUserId);
          final String _tmpSenderUser;
          if (_cursor.isNull(_cursorIndexOfSenderUser)) {
            _tmpSenderUser = null;
          } else {
            _tmpSenderUser = _cursor.getString(_cursorIndexOfSenderUser);
          }
          _tmpMessage.setSenderUser(_tmpSenderUser);
          // The empty-list fallback means the result's attachment list is never null, even if the
          // id is missing from the map.
          ArrayList<Attachment> _tmpAttachmentsCollection_1 = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<Attachment>();
          }
          _result = new MessageWithAttachments(_tmpMessage,_tmpAttachmentsCollection_1);
        } else {
          _result = null;
        }
        // Marked successful before returning so that endTransaction in the outer finally commits;
        // an exception skips this line and the transaction is rolled back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and statement are released before the transaction ends, on success and on
        // failure.
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, MessageWithAttachments> getPagedList(String id) {
    final String _sql = "SELECT * from message WHERE senderId =? OR recipientId =? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The same id fills both placeholders, one for senderId and one for recipientId.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new DataSource.Factory<Integer, MessageWithAttachments>() {
      @Override
      public LimitOffsetDataSource<MessageWithAttachments> create() {
        // Naming the attachment and message tables lets Room invalidate the source when either
        // table changes, so a change to messages or attachments produces a fresh list.
        return new LimitOffsetDataSource<MessageWithAttachments>(db, _statement, true, true, "attachment", "message") {
          @Override
          protected List<MessageWithAttachments> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(cursor, "recipientId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int _cursorIndexOfAttachmentsCount = CursorUtil.getColumnIndexOrThrow(cursor, "attachmentsCount");
            final int _cursorIndexOfNeedsSync = CursorUtil.getColumnIndexOrThrow(cursor, "needsSync");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
            final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(cursor, "recipient");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(cursor, "read");
            final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(cursor, "senderUserId");
            final int _cursorIndexOfSenderUser = CursorUtil.getColumnIndexOrThrow(cursor, "senderUser");
            final ArrayMap<String, ArrayList<Attachment>> _collectionAttachments = new ArrayMap<String, ArrayList<Attachment>>();
            while (cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = cursor.getString(_cursorIndexOfId);
              ArrayList<Attachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<Attachment>();
                _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
              }
            }
            // This rewind is required: the build loop below uses moveToNext and would otherwise
            // start after the last row and return an empty page.
            cursor.moveToPosition(-1);
            fetchAttachments(_collectionAttachments);
            // Sized from the page's row count, since each row yields exactly one item.
            final List<MessageWithAttachments> _result = new ArrayList<MessageWithAttachments>(cursor.getCount());
            while (cursor.moveToNext()) {
              final MessageWithAttachments _item;
              final Message _tmpMessage;
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              final String _tmpRecipientId;
              if (cursor.isNull(_cursorIndexOfRecipientId)) {
                _tmpRecipientId = null;
              } else {
                _tmpRecipientId = cursor.getString(_cursorIndexOfRecipientId);
              }
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpTime;
              if (cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null;
              } else {
                _tmpTime = cursor.getString(_cursorIndexOfTime);
              }
              final int _tmpAttachmentsCount;
              _tmpAttachmentsCount = cursor.getInt(_cursorIndexOfAttachmentsCount);
              _tmpMessage = new Message(_tmpId,_tmpRecipientId,_tmpText,_tmpTime,_tmpAttachmentsCount);
              final boolean _tmpNeedsSync;
              _tmpNeedsSync = cursor.getInt(_cursorIndexOfNeedsSync) != 0;
              _tmpMessage.setNeedsSync(_tmpNeedsSync);
              final String _tmpSenderId;
              if (cursor.isNull(_cursorIndexOfSenderId)) {
                _tmpSenderId = null;
              } else {
                _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
              }
              _tmpMessage.setSenderId(_tmpSenderId);
              final String _tmpSender;
              if (cursor.isNull(_cursorIndexOfSender)) {
                _tmpSender = null;
              } else {
                _tmpSender = cursor.getString(_cursorIndexOfSender);
              }
              _tmpMessage.setSender(_tmpSender);
              final String _tmpRecipient;
              if (cursor.isNull(_cursorIndexOfRecipient)) {
                _tmpRecipient = null;
              } else {
                _tmpRecipient = cursor.getString(_cursorIndexOfRecipient);
              }
              _tmpMessage.setRecipient(_tmpRecipient);
              final Boolean _tmpRead;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfRead)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfRead);
              }
              _tmpRead = _tmp == null ? null : _tmp != 0;
              _tmpMessage.setRead(_tmpRead);
              final String _tmpSenderUserId;
              if (cursor.isNull(_cursorIndexOfSenderUserId)) {
                _tmpSenderUserId = null;
              } else {
                _tmpSenderUserId = cursor.getString(_cursorIndexOfSenderUserId);
              }
              _tmpMessage.setSenderUserId(_tmpSenderUserId);
              final String _tmpSenderUser;
              if (cursor.isNull(_cursorIndexOfSenderUser)) {
                _tmpSenderUser = null;
              } else {
                _tmpSenderUser = cursor.getString(_cursorIndexOfSenderUser);
              }
              _tmpMessage.setSenderUser(_tmpSenderUser);
              // Same empty-list fallback as in getById, so each item carries a non-null attachment
              // list.
              ArrayList<Attachment> _tmpAttachmentsCollection_1 = _collectionAttachments.get(cursor.getString(_cursorIndexOfId));
              if (_tmpAttachmentsCollection_1 == null) {
                _tmpAttachmentsCollection_1 = new ArrayList<Attachment>();
              }
              _item = new MessageWithAttachments(_tmpMessage,_tmpAttachmentsCollection_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
