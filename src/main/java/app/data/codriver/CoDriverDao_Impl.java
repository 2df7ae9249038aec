/*
 * Implements CoDriverDao over Room with adapters and statements built once in the constructor and
 * reused by every call. The two insert adapters differ only in their conflict clause, so insert
 * replaces an existing row with the same id while insertOrAbort refuses it. Reads either run once
 * on the calling thread, as searchCoDrivers does, or become a Flow that re-queries whenever the
 * codrivers table is invalidated, as observeAll does. Every blocking method first asserts that it
 * is not inside a suspending transaction.
 */
package app.data.codriver;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import app.codriver.DbCoDriver;

/**
 * Room DAO implementation for the codrivers table. Every write runs in its own transaction and
 * rolls back if an exception escapes before setTransactionSuccessful.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoDriverDao_Impl extends CoDriverDao {
    // The database that every adapter and statement is compiled against; it is also used for the
    // transactions and for the invalidation tracking behind observeAll.
    private final RoomDatabase __db;

    // Insert with REPLACE: a row with the same id is replaced instead of raising a conflict.
    private final EntityInsertionAdapter<DbCoDriver> __insertionAdapterOfDbCoDriver;

    // Insert with ABORT: a duplicate id raises a constraint error and the transaction is not
    // committed.
    private final EntityInsertionAdapter<DbCoDriver> __insertionAdapterOfDbCoDriver_1;

    private final EntityDeletionOrUpdateAdapter<DbCoDriver> __deletionAdapterOfDbCoDriver;

    private final EntityDeletionOrUpdateAdapter<DbCoDriver> __updateAdapterOfDbCoDriver;

    // A table-wide DELETE, compiled once and reused by clear through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    // The adapters compile their statements lazily against __db, so building them here does no
    // database work.
    public CoDriverDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Columns bind in table order, 1 to 4, matching the placeholders in the query.
        this.__insertionAdapterOfDbCoDriver = new EntityInsertionAdapter<DbCoDriver>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `codrivers` (`id`,`display_id`,`first_name`,`last_name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCoDriver value) {
                // Null fields bind as SQL NULL; binding a Java null string directly would throw.
                if (value.getDriverId() == null) {
                    stmt.bindNull(1);
                } else {
                    // Binding positions are 1-based, matching SQLite's parameter numbering.
                    stmt.bindString(1, value.getDriverId());
                }
                if (value.getDisplayId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDisplayId());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastName());
                }
            }
        };
        // Binds the same four columns in the same order as the REPLACE adapter; only the conflict
        // clause in the query differs.
        this.__insertionAdapterOfDbCoDriver_1 = new EntityInsertionAdapter<DbCoDriver>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `codrivers` (`id`,`display_id`,`first_name`,`last_name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCoDriver value) {
                if (value.getDriverId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDriverId());
                }
                if (value.getDisplayId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDisplayId());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastName());
                }
            }
        };
        // Deletes match on id only; the other fields of the entity are not used.
        this.__deletionAdapterOfDbCoDriver = new EntityDeletionOrUpdateAdapter<DbCoDriver>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `codrivers` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCoDriver value) {
                if (value.getDriverId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDriverId());
                }
            }
        };
        this.__updateAdapterOfDbCoDriver = new EntityDeletionOrUpdateAdapter<DbCoDriver>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the new value and in the WHERE clause, so an update
                // cannot move a row to a new id. OR REPLACE removes any other row that would
                // conflict.
                return "UPDATE OR REPLACE `codrivers` SET `id` = ?,`display_id` = ?,`first_name` = ?,`last_name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbCoDriver value) {
                if (value.getDriverId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDriverId());
                }
                if (value.getDisplayId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDisplayId());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastName());
                }
                // Parameter 5 is the WHERE id and must match parameter 1.
                if (value.getDriverId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDriverId());
                }
            }
        };
        // Unlike the adapters, this statement takes no parameters, so it needs no bind method.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM codrivers";
                return _query;
            }
        };
    }

    // Always returns an empty immutable list.
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    // Uses the ABORT adapter, so an existing id raises a constraint error and nothing is
    // overwritten.
    @Override
    public long insertOrAbort(final DbCoDriver entity) {
        // Throws if called from inside a suspending transaction, because this blocking call would
        // deadlock against it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid assigned to the inserted row; because this table's key is a string
            // id, that is SQLite's internal rowid, not driverId.
            final long _result = __insertionAdapterOfDbCoDriver_1.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Like the single-entity overload, this uses the ABORT adapter; one duplicate id fails the
    // whole batch.
    @Override
    public Long[] insertOrAbort(final DbCoDriver... entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one boxed rowid per entity, in argument order; an empty array runs no insert
            // and returns an empty array.
            final Long[] _result = __insertionAdapterOfDbCoDriver_1.insertAndReturnIdsArrayBox(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final DbCoDriver entity) {
        // An accumulator with a single addend; the result is at most 1, because the WHERE clause
        // matches the primary key.
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, 0 when no row has the entity's id.
            _total +=__updateAdapterOfDbCoDriver.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final DbCoDriver entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With OR REPLACE, inserting an existing id deletes the old row and inserts a new one,
            // so the returned rowid can differ from the old row's.
            final long _result = __insertionAdapterOfDbCoDriver.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends DbCoDriver> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities go in one transaction, so a failure on any of them leaves none
            // inserted; when the list repeats an id, the last entity's values remain.
            __insertionAdapterOfDbCoDriver.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Long[] insert(final DbCoDriver... entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When the arguments repeat an id, only the last entity's row remains, but each entity
            // still gets its own returned rowid.
            final Long[] _result = __insertionAdapterOfDbCoDriver.insertAndReturnIdsArrayBox(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DbCoDriver... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity; an entity whose id matches no row is
            // passed over without error, and no count is returned.
            __updateAdapterOfDbCoDriver.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<? extends DbCoDriver> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDbCoDriver.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DbCoDriver entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting an entity whose id has no row changes nothing and raises nothing.
            __deletionAdapterOfDbCoDriver.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends DbCoDriver> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity is deleted by id inside one shared transaction, so a failure part-way
            // rolls back the deletes already made.
            __deletionAdapterOfDbCoDriver.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Emits a new list whenever the codrivers table changes; the query is re-run on each emission.
    @Override
    public Flow<List<DbCoDriver>> observeAll() {
        final String _sql = "SELECT * FROM codrivers";
        // Zero arguments, because the query has no placeholders; the statement is acquired once
        // here and reused by every re-run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument runs each query without wrapping it in a transaction, and the table
        // array is what Room's invalidation tracker watches, so writes to other tables do not
        // trigger a re-query.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"codrivers"}, new Callable<List<DbCoDriver>>() {
            @Override
            public List<DbCoDriver> call() {
                // Room manages the cursor and closes it in finally so it is not leaked when a
                // column lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved by name on each run, so a table with the columns
                    // in another order still maps correctly; a missing column throws.
                    final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    // Sized to the row count so the list does not grow while filling; an empty
                    // table gives an empty list, never null.
                    final List<DbCoDriver> _result = new ArrayList<DbCoDriver>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpDriverId;
                        if (_cursor.isNull(_cursorIndexOfDriverId)) {
                            _tmpDriverId = null;
                        } else {
                            _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
                        }
                        final String _tmpDisplayId;
                        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
                            _tmpDisplayId = null;
                        } else {
                            _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final DbCoDriver _item = new DbCoDriver(_tmpDriverId,_tmpDisplayId,_tmpFirstName,_tmpLastName);
                        _result.add(_item);
                    }
                    // A new list is built for each emission, so collectors receive distinct list
                    // objects even when the rows are unchanged.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when this callable is garbage-collected, since
            // the Flow may re-run the query at any time until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void clear() {
        // Asserting before acquire means a call from a suspending transaction throws before any
        // statement is taken from the shared holder.
        __db.assertNotSuspendingTransaction();
        // The compiled statement is reused between calls and returned in finally even when the
        // delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the count of deleted rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    // Substring match on any of the four columns. The query text is bound, not spliced, but % and
    // _ inside it still act as LIKE wildcards. A null query makes every LIKE null, so no rows
    // match.
    @Override
    public List<DbCoDriver> searchCoDrivers(final String query) {
        // For example, the query "ab" matches any row with ab anywhere in one of the four columns,
        // such as a display_id of "1AB2", since SQLite's LIKE ignores case for ASCII letters.
        final String _sql = "SELECT * FROM codrivers WHERE first_name LIKE '%' || ? || '%' OR last_name LIKE '%' || ? || '%' OR display_id LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%'";
        // Four placeholders, all bound to the same query text below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 3;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 4;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread with no transaction and no cancellation signal, so the result
        // is a one-time snapshot, unlike observeAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final List<DbCoDriver> _result = new ArrayList<DbCoDriver>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
                }
                final String _tmpDisplayId;
                if (_cursor.isNull(_cursorIndexOfDisplayId)) {
                    _tmpDisplayId = null;
                } else {
                    _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final DbCoDriver _item = new DbCoDriver(_tmpDriverId,_tmpDisplayId,_tmpFirstName,_tmpLastName);
                _result.add(_item);
            }
            // Rows come back in no guaranteed order, since the query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            // The statement comes from a shared pool, so it must be released after the cursor is
            // closed.
            _statement.release();
        }
    }

}
