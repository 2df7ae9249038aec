/*
 * Stores and reads DbDvir records in the SQLite table `dvirs` through Room, mapping each record to
 * fifteen columns and back. The constructor builds two insertion adapters (replace and abort on
 * conflict), a delete adapter, an update adapter and four reusable statements, all bound to the
 * one RoomDatabase kept in __db. Every write method wraps a single adapter or statement call in a
 * transaction on that database, so a failure partway through a batch rolls the whole batch back.
 * Delete and update match rows on the pair driver_id and created_time, not on id;
 * updateIdAndIsSynced later fills id and clears need_sync. Reads map cursor columns by name into
 * new DbDvir objects, and the range query is exposed as a Flow that re-runs whenever the table
 * changes.
 */
package com.ut.eld.api.model.dvir;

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

import com.ut.eld.view.tab.dvir.data.DvirStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DvirDao_Impl implements DvirDao {
	// Shared database handle; all adapters and statements below are created against it, and its
	// transactions wrap every write.
	private final RoomDatabase __db;

	// Used by every plain insert overload; on a uniqueness conflict SQLite deletes the existing
	// row and writes this one in its place.
	private final EntityInsertionAdapter<DbDvir> insertionAdapter;

	// Same column binding as insertionAdapter, but a conflict aborts the statement and surfaces as
	// an exception instead of replacing the row.
	private final EntityInsertionAdapter<DbDvir> insertOrAbortAdapter;

	// Deletes by the driver_id and created_time of the passed record; the other fields of the
	// record are not read.
	private final EntityDeletionOrUpdateAdapter<DbDvir> deletionAdapter;

	// Rewrites all fifteen columns of the row found by the record's own driver_id and
	// created_time.
	private final EntityDeletionOrUpdateAdapter<DbDvir> updateAdapter;

	// SharedSQLiteStatement compiles its query once and hands the same statement out through
	// acquire and release, so each caller must release it after use.
	private final SharedSQLiteStatement deleteByDriverIdAndCreatedTimeStatement;

	private final SharedSQLiteStatement updateIdAndIsSyncedStatement;

	private final SharedSQLiteStatement clearByDriverIdStatement;

	private final SharedSQLiteStatement clearAllStatement;

	// All adapters are built eagerly here; none touch the database until a DAO method runs.
	public DvirDao_Impl(RoomDatabase db) {
		this.__db = db;

		this.insertionAdapter = new EntityInsertionAdapter<DbDvir>(db) {
			@Override
			public String createQuery() {
				// The column order in this list fixes the bind indexes 1 to 15 used in bind below;
				// adding or reordering a column means changing both together.
				return "INSERT OR REPLACE INTO `dvirs` (`id`,`driver_id`,`vehicle_id`,`vehicle_display_id`,`status`,`time`,`created_time`,`location`,`coordinates`,`description`,`odometer`,`engine_hours`,`driver_sign`,`mechanic_sign`,`need_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbDvir value) {
				// Nullable text fields are bound as SQL NULL rather than passing a null to
				// bindString.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}

				// driverId, time and createdTime are primitives here, so they are bound directly
				// with no null branch.
				stmt.bindLong(2, value.getDriverId());

				if (value.getVehicleId() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getVehicleId());
				}

				if (value.getVehicleDisplayId() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getVehicleDisplayId());
				}

				if (value.getStatus() == null) {
					stmt.bindNull(5);
				} else {
					// The enum is stored as its constant name text, e.g. DvirStatus.Fixed becomes
					// "Fixed"; stringToDvirStatus reverses this on read.
					stmt.bindString(5, dvirStatusToString(value.getStatus()));
				}

				stmt.bindLong(6, value.getTime());

				stmt.bindLong(7, value.getCreatedTime());

				if (value.getLocation() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getLocation());
				}

				if (value.getCoordinates() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCoordinates());
				}

				if (value.getDescription() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getDescription());
				}

				// Odometer and engine hours are stored as REAL values.
				stmt.bindDouble(11, value.getOdometer());

				stmt.bindDouble(12, value.getEngineHours());

				if (value.getDriverSign() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getDriverSign());
				}

				if (value.getMechanicSign() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getMechanicSign());
				}

				final int _tmp;
				// SQLite has no boolean type, so needSync is stored as 1 or 0; findNotSynced
				// relies on this by testing need_sync = 1.
				_tmp = value.getNeedSync() ? 1 : 0;
				stmt.bindLong(15, _tmp);
			}
		};
		this.insertOrAbortAdapter = new EntityInsertionAdapter<DbDvir>(db) {
			@Override
			public String createQuery() {
				// Binding matches insertionAdapter index for index; only the conflict clause
				// differs.
				return "INSERT OR ABORT INTO `dvirs` (`id`,`driver_id`,`vehicle_id`,`vehicle_display_id`,`status`,`time`,`created_time`,`location`,`coordinates`,`description`,`odometer`,`engine_hours`,`driver_sign`,`mechanic_sign`,`need_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbDvir value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}

				stmt.bindLong(2, value.getDriverId());

				if (value.getVehicleId() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getVehicleId());
				}

				if (value.getVehicleDisplayId() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getVehicleDisplayId());
				}

				if (value.getStatus() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, dvirStatusToString(value.getStatus()));
				}

				stmt.bindLong(6, value.getTime());

				stmt.bindLong(7, value.getCreatedTime());

				if (value.getLocation() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getLocation());
				}

				if (value.getCoordinates() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCoordinates());
				}

				if (value.getDescription() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getDescription());
				}

				stmt.bindDouble(11, value.getOdometer());

				stmt.bindDouble(12, value.getEngineHours());

				if (value.getDriverSign() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getDriverSign());
				}

				if (value.getMechanicSign() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getMechanicSign());
				}

				final int _tmp;
				_tmp = value.getNeedSync() ? 1 : 0;
				stmt.bindLong(15, _tmp);
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DbDvir>(db) {
			@Override
			public String createQuery() {
				// Only these two columns identify the row, so two records sharing driver_id and
				// created_time are treated as the same one.
				return "DELETE FROM `dvirs` WHERE `driver_id` = ? AND `created_time` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbDvir value) {
				stmt.bindLong(1, value.getDriverId());
				stmt.bindLong(2, value.getCreatedTime());
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<DbDvir>(db) {
			@Override
			public String createQuery() {
				// The WHERE pair at positions 16 and 17 comes from the same record as the SET
				// values, so driver_id and created_time are written back unchanged; OR REPLACE
				// removes any other row whose unique columns the new values would collide with.
				return "UPDATE OR REPLACE `dvirs` SET `id` = ?,`driver_id` = ?,`vehicle_id` = ?,`vehicle_display_id` = ?,`status` = ?,`time` = ?,`created_time` = ?,`location` = ?,`coordinates` = ?,`description` = ?,`odometer` = ?,`engine_hours` = ?,`driver_sign` = ?,`mechanic_sign` = ?,`need_sync` = ? WHERE `driver_id` = ? AND `created_time` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbDvir value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}

				stmt.bindLong(2, value.getDriverId());

				if (value.getVehicleId() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getVehicleId());
				}

				if (value.getVehicleDisplayId() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getVehicleDisplayId());
				}

				if (value.getStatus() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, dvirStatusToString(value.getStatus()));
				}

				stmt.bindLong(6, value.getTime());

				stmt.bindLong(7, value.getCreatedTime());

				if (value.getLocation() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getLocation());
				}

				if (value.getCoordinates() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCoordinates());
				}

				if (value.getDescription() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getDescription());
				}

				stmt.bindDouble(11, value.getOdometer());

				stmt.bindDouble(12, value.getEngineHours());

				if (value.getDriverSign() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getDriverSign());
				}

				if (value.getMechanicSign() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getMechanicSign());
				}

				final int _tmp;
				_tmp = value.getNeedSync() ? 1 : 0;
				stmt.bindLong(15, _tmp);

				// The key is bound a second time for the WHERE clause, after the fifteen SET
				// values.
				stmt.bindLong(16, value.getDriverId());

				stmt.bindLong(17, value.getCreatedTime());
			}
		};
		this.deleteByDriverIdAndCreatedTimeStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Same effect as delete(DbDvir) but takes the key values directly, so callers need
				// no full record.
				final String _query = "DELETE FROM dvirs WHERE driver_id = ? AND created_time = ?";
				return _query;
			}
		};
		this.updateIdAndIsSyncedStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Sets the `id` column and clears need_sync on the row that matches the old key pair.
				// A null id is stored as NULL. If no row matches, nothing happens and no error is raised.
				final String _query = "UPDATE dvirs SET id=?, need_sync=0 WHERE driver_id =? AND created_time =?";
				return _query;
			}
		};
		this.clearByDriverIdStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Removes all rows of one driver and leaves other drivers' rows in place.
				final String _query = "DELETE FROM dvirs WHERE driver_id = ?";
				return _query;
			}
		};
		this.clearAllStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Empties the table for all drivers.
				final String _query = "DELETE FROM dvirs";
				return _query;
			}
		};
	}

	// Maps each known constant to its name text; a null status yields null, and the default branch
	// throws only for a constant this switch does not list.
	private String dvirStatusToString(DvirStatus value) {
		if (value == null) {
			return null;
		}
		switch (value) {
			case None:
				return "None";
			case WorkOnIt:
				return "WorkOnIt";
			case Fixed:
				return "Fixed";
			case NotFixed:
				return "NotFixed";
			case Na:
				return "Na";
			default:
				throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
		}
	}

	// Inverse of dvirStatusToString; a NULL column read as null maps to a null status, while any
	// text not among the five names throws IllegalArgumentException and aborts the whole read that
	// hit it.
	private DvirStatus stringToDvirStatus(String value) {
		if (value == null) {
			return null;
		}
		switch (value) {
			case "None":
				return DvirStatus.None;
			case "WorkOnIt":
				return DvirStatus.WorkOnIt;
			case "Fixed":
				return DvirStatus.Fixed;
			case "NotFixed":
				return DvirStatus.NotFixed;
			case "Na":
				return DvirStatus.Na;
			default:
				throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
		}
	}

	// No external type converters are needed because the only non-primitive column, status, is
	// converted by the two private methods above.
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	// Returns the SQLite row id of the written row; with OR REPLACE a conflicting row is deleted
	// first, so the id can differ from the one it replaced.
	@Override
	public long insert(final DbDvir note) {
		// Room throws here when the call is made inside a suspending (coroutine) transaction,
		// where this blocking call is not allowed.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			long _result = insertionAdapter.insertAndReturnId(note);
			// Only marking success before endTransaction commits; if the insert throws, the
			// finally block ends the transaction without it and the write is rolled back.
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	// The whole list goes in under one transaction, so either all rows are written or, on an
	// exception, none are.
	@Override
	public void insert(final List<? extends DbDvir> notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			insertionAdapter.insert(notes);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	// The returned array holds one row id per argument, in argument order.
	@Override
	public Long[] insert(final DbDvir... notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			Long[] _result = insertionAdapter.insertAndReturnIdsArrayBox(notes);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	// A conflicting row makes the insert throw; because setTransactionSuccessful is then skipped,
	// nothing is committed.
	@Override
	public long insertOrAbort(final DbDvir note) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			long _result = insertOrAbortAdapter.insertAndReturnId(note);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	// If any record conflicts, the exception rolls back the records of this call already inserted
	// before it.
	@Override
	public Long[] insertOrAbort(final DbDvir... notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			Long[] _result = insertOrAbortAdapter.insertAndReturnIdsArrayBox(notes);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	// A record with no matching row deletes nothing and raises no error.
	@Override
	public void delete(final DbDvir note) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			deletionAdapter.handle(note);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	// All matching rows are deleted in one transaction; an empty list commits an empty
	// transaction.
	@Override
	public void delete(final List<? extends DbDvir> notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			deletionAdapter.handleMultiple(notes);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	// Returns the number of rows changed: 1 when a row with the record's driver_id and
	// created_time exists, 0 when none does.
	@Override
	public int update(final DbDvir note) {
		__db.assertNotSuspendingTransaction();
		int _total = 0;
		__db.beginTransaction();
		try {
			_total += updateAdapter.handle(note);
			__db.setTransactionSuccessful();
			return _total;
		} finally {
			__db.endTransaction();
		}
	}

	// Returns no count, so callers cannot tell from here whether any record matched a row.
	@Override
	public void update(final List<? extends DbDvir> notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			updateAdapter.handleMultiple(notes);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void update(final DbDvir... notes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			updateAdapter.handleMultiple(notes);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	// The statement is acquired and bound before the transaction begins and is released in
	// finally, so it returns to reuse even when the delete throws.
	@Override
	public void deleteByDriverIdAndCreatedTime(final long driverId, final long createdTime) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = deleteByDriverIdAndCreatedTimeStatement.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, createdTime);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			deleteByDriverIdAndCreatedTimeStatement.release(_stmt);
		}
	}

	// Placeholders are bound in query order: the new id first, then the old driver_id and
	// created_time that locate the row.
	@Override
	public void updateIdAndIsSynced(final long oldDriverId, final long oldCreatedTime, final String id) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateIdAndIsSyncedStatement.acquire();
		int _argIndex = 1;
		if (id == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, id);
		}
		_argIndex = 2;
		_stmt.bindLong(_argIndex, oldDriverId);
		_argIndex = 3;
		_stmt.bindLong(_argIndex, oldCreatedTime);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			updateIdAndIsSyncedStatement.release(_stmt);
		}
	}

	// Deletes by driver_id only; created_time is not considered.
	@Override
	public void clear(final long driverId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = clearByDriverIdStatement.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, driverId);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			clearByDriverIdStatement.release(_stmt);
		}
	}

	// No arguments are bound because the statement has no placeholders.
	@Override
	public void clear() {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			clearAllStatement.release(_stmt);
		}
	}

	// Returns only rows still flagged for sync, i.e. those whose need_sync was stored as 1 and not
	// yet cleared by updateIdAndIsSynced; yields an empty list when there are none.
	@Override
	public List<DbDvir> findNotSynced(final long driverId) {
		final String _sql = "SELECT * FROM dvirs WHERE driver_id =? AND need_sync =1";
		// The query object comes from Room's pool sized for one argument and is released in the
		// finally block below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		__db.assertNotSuspendingTransaction();
		// Runs on the calling thread with no cancellation signal; the caller must be off the main
		// thread if Room enforces that.
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Columns are found by name, so the SELECT * column order does not matter, but a
			// missing column throws before any row is read.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
			final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
			final int _cursorIndexOfVehicleDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_display_id");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
			final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
			final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
			final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
			final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
			final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
			final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
			final int _cursorIndexOfDriverSign = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sign");
			final int _cursorIndexOfMechanicSign = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanic_sign");
			final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
			// The list is presized to the row count to avoid regrowth while filling it.
			final List<DbDvir> _result = new ArrayList<DbDvir>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DbDvir _item;
				final String _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getString(_cursorIndexOfId);
				}
				final long _tmpDriverId;
				_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
				final String _tmpVehicleId;
				if (_cursor.isNull(_cursorIndexOfVehicleId)) {
					_tmpVehicleId = null;
				} else {
					_tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
				}
				final String _tmpVehicleDisplayId;
				if (_cursor.isNull(_cursorIndexOfVehicleDisplayId)) {
					_tmpVehicleDisplayId = null;
				} else {
					_tmpVehicleDisplayId = _cursor.getString(_cursorIndexOfVehicleDisplayId);
				}
				final DvirStatus _tmpStatus;
				// No isNull check is needed here because stringToDvirStatus already turns a null
				// text into a null status.
				_tmpStatus = stringToDvirStatus(_cursor.getString(_cursorIndexOfStatus));
				final long _tmpTime;
				_tmpTime = _cursor.getLong(_cursorIndexOfTime);
				final long _tmpCreatedTime;
				_tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
				final String _tmpLocation;
				if (_cursor.isNull(_cursorIndexOfLocation)) {
					_tmpLocation = null;
				} else {
					_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
				}
				final String _tmpCoordinates;
				if (_cursor.isNull(_cursorIndexOfCoordinates)) {
					_tmpCoordinates = null;
				} else {
					_tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
				}
				final String _tmpDescription;
				if (_cursor.isNull(_cursorIndexOfDescription)) {
					_tmpDescription = null;
				} else {
					_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
				}
				final double _tmpOdometer;
				_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
				final double _tmpEngineHours;
				_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
				final String _tmpDriverSign;
				if (_cursor.isNull(_cursorIndexOfDriverSign)) {
					_tmpDriverSign = null;
				} else {
					_tmpDriverSign = _cursor.getString(_cursorIndexOfDriverSign);
				}
				final String _tmpMechanicSign;
				if (_cursor.isNull(_cursorIndexOfMechanicSign)) {
					_tmpMechanicSign = null;
				} else {
					_tmpMechanicSign = _cursor.getString(_cursorIndexOfMechanicSign);
				}
				final boolean _tmpNeedSync;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfNeedSync);
				// Any nonzero value reads as true, so a stored 1 round-trips to needSync true.
				_tmpNeedSync = _tmp != 0;
				// Constructor argument order must match DbDvir's parameter order; the values are
				// passed positionally.
				_item = new DbDvir(_tmpId,_tmpDriverId,_tmpVehicleId,_tmpVehicleDisplayId,_tmpStatus,_tmpTime,_tmpCreatedTime,_tmpLocation,_tmpCoordinates,_tmpDescription,_tmpOdometer,_tmpEngineHours,_tmpDriverSign,_tmpMechanicSign,_tmpNeedSync);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Selects a half-open time range, e.g. from 1000 and to 2000 include time 1000 but not 2000,
	// with rows ordered by created_time from newest to oldest.
	@Override
	public Flow<List<DbDvir>> observeDvirsByDriverIdInRange(final long driverId, final long fromDateTimestamp,
			final long toDateTimestamp) {
		final String _sql = "SELECT * FROM dvirs WHERE driver_id = ? AND time >= ? AND time < ? ORDER BY created_time DESC";
		// Arguments are bound once here and the same statement is re-run for each emission of the
		// Flow.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, fromDateTimestamp);
		_argIndex = 3;
		_statement.bindLong(_argIndex, toDateTimestamp);
		// Room watches the listed table `dvirs`; any write to it makes the Flow re-run call() and
		// emit a fresh list, and the query is not run inside a transaction.
		return CoroutinesRoom.createFlow(__db, false, new String[]{"dvirs"}, new Callable<List<DbDvir>>() {
			@Override
			public List<DbDvir> call() {
				// The cursor is closed after each run, but the statement is kept for later runs,
				// which is why it is not released here.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
					final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
					final int _cursorIndexOfVehicleDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_display_id");
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
					final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
					final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
					final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
					final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
					final int _cursorIndexOfDriverSign = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sign");
					final int _cursorIndexOfMechanicSign = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanic_sign");
					final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
					final List<DbDvir> _result = new ArrayList<DbDvir>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final DbDvir _item;
						final String _tmpId;
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpId = null;
						} else {
							_tmpId = _cursor.getString(_cursorIndexOfId);
						}
						final long _tmpDriverId;
						_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
						final String _tmpVehicleId;
						if (_cursor.isNull(_cursorIndexOfVehicleId)) {
							_tmpVehicleId = null;
						} else {
							_tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
						}
						final String _tmpVehicleDisplayId;
						if (_cursor.isNull(_cursorIndexOfVehicleDisplayId)) {
							_tmpVehicleDisplayId = null;
						} else {
							_tmpVehicleDisplayId = _cursor.getString(_cursorIndexOfVehicleDisplayId);
						}
						final DvirStatus _tmpStatus;
						_tmpStatus = stringToDvirStatus(_cursor.getString(_cursorIndexOfStatus));
						final long _tmpTime;
						_tmpTime = _cursor.getLong(_cursorIndexOfTime);
						final long _tmpCreatedTime;
						_tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
						final String _tmpLocation;
						if (_cursor.isNull(_cursorIndexOfLocation)) {
							_tmpLocation = null;
						} else {
							_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
						}
						final String _tmpCoordinates;
						if (_cursor.isNull(_cursorIndexOfCoordinates)) {
							_tmpCoordinates = null;
						} else {
							_tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
						}
						final String _tmpDescription;
						if (_cursor.isNull(_cursorIndexOfDescription)) {
							_tmpDescription = null;
						} else {
							_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						}
						final double _tmpOdometer;
						_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
						final double _tmpEngineHours;
						_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
						final String _tmpDriverSign;
						if (_cursor.isNull(_cursorIndexOfDriverSign)) {
							_tmpDriverSign = null;
						} else {
							_tmpDriverSign = _cursor.getString(_cursorIndexOfDriverSign);
						}
						final String _tmpMechanicSign;
						if (_cursor.isNull(_cursorIndexOfMechanicSign)) {
							_tmpMechanicSign = null;
						} else {
							_tmpMechanicSign = _cursor.getString(_cursorIndexOfMechanicSign);
						}
						final boolean _tmpNeedSync;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfNeedSync);
						_tmpNeedSync = _tmp != 0;
						_item = new DbDvir(_tmpId,_tmpDriverId,_tmpVehicleId,_tmpVehicleDisplayId,_tmpStatus,_tmpTime,_tmpCreatedTime,_tmpLocation,_tmpCoordinates,_tmpDescription,_tmpOdometer,_tmpEngineHours,_tmpDriverSign,_tmpMechanicSign,_tmpNeedSync);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// The pooled statement is returned only when this Callable object is finalized, since
			// it must stay bound for as long as the Flow may re-query.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	// Counts rows of one driver in the same half-open time range as observeDvirsByDriverIdInRange,
	// from inclusive and to exclusive.
	@Override
	public int countOfDvirsByDriverIdAndRange(final long driverId, final long fromDateTimestamp,
			final long toDateTimestamp) {
		// COUNT over a column counts only rows where it is not NULL; created_time is bound from a
		// primitive on every insert path here.
		final String _sql = "SELECT COUNT(created_time) FROM dvirs WHERE driver_id =? AND time >= ? AND time < ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, fromDateTimestamp);
		_argIndex = 3;
		_statement.bindLong(_argIndex, toDateTimestamp);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _result;
			// An aggregate query returns one row even when nothing matches, so this yields 0 in
			// that case; the else branch covers a cursor with no row at all.
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	// Returns the single row for the key pair, or null when no row matches.
	@Override
	public DbDvir findByDriverIdAndCreatedTime(final long driverId, final long createdTime) {
		// LIMIT 1 caps the result at one row, so if duplicates exist only the first found is
		// returned.
		final String _sql = "SELECT * FROM dvirs WHERE driver_id = ? AND created_time = ? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, createdTime);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
			final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
			final int _cursorIndexOfVehicleDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_display_id");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
			final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
			final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
			final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
			final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
			final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
			final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
			final int _cursorIndexOfDriverSign = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sign");
			final int _cursorIndexOfMechanicSign = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanic_sign");
			final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
			final DbDvir _result;
			// moveToFirst returns false for an empty result, which leads to the null return below.
			if (_cursor.moveToFirst()) {
				final String _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getString(_cursorIndexOfId);
				}
				final long _tmpDriverId;
				_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
				final String _tmpVehicleId;
				if (_cursor.isNull(_cursorIndexOfVehicleId)) {
					_tmpVehicleId = null;
				} else {
					_tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
				}
				final String _tmpVehicleDisplayId;
				if (_cursor.isNull(_cursorIndexOfVehicleDisplayId)) {
					_tmpVehicleDisplayId = null;
				} else {
					_tmpVehicleDisplayId = _cursor.getString(_cursorIndexOfVehicleDisplayId);
				}
				final DvirStatus _tmpStatus;
				_tmpStatus = stringToDvirStatus(_cursor.getString(_cursorIndexOfStatus));
				final long _tmpTime;
				_tmpTime = _cursor.getLong(_cursorIndexOfTime);
				final long _tmpCreatedTime;
				_tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
				final String _tmpLocation;
				if (_cursor.isNull(_cursorIndexOfLocation)) {
					_tmpLocation = null;
				} else {
					_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
				}
				final String _tmpCoordinates;
				if (_cursor.isNull(_cursorIndexOfCoordinates)) {
					_tmpCoordinates = null;
				} else {
					_tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
				}
				final String _tmpDescription;
				if (_cursor.isNull(_cursorIndexOfDescription)) {
					_tmpDescription = null;
				} else {
					_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
				}
				final double _tmpOdometer;
				_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
				final double _tmpEngineHours;
				_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
				final String _tmpDriverSign;
				if (_cursor.isNull(_cursorIndexOfDriverSign)) {
					_tmpDriverSign = null;
				} else {
					_tmpDriverSign = _cursor.getString(_cursorIndexOfDriverSign);
				}
				final String _tmpMechanicSign;
				if (_cursor.isNull(_cursorIndexOfMechanicSign)) {
					_tmpMechanicSign = null;
				} else {
					_tmpMechanicSign = _cursor.getString(_cursorIndexOfMechanicSign);
				}
				final boolean _tmpNeedSync;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfNeedSync);
				_tmpNeedSync = _tmp != 0;
				_result = new DbDvir(_tmpId,_tmpDriverId,_tmpVehicleId,_tmpVehicleDisplayId,_tmpStatus,_tmpTime,_tmpCreatedTime,_tmpLocation,_tmpCoordinates,_tmpDescription,_tmpOdometer,_tmpEngineHours,_tmpDriverSign,_tmpMechanicSign,_tmpNeedSync);
			} else {
				_result = null;
			}
			// The caller receives null rather than an exception when no record exists for the
			// pair.
			return _result;
		} finally {
			// The cursor and the pooled statement are released even if mapping a row throws, e.g.
			// on an unknown status text.
			_cursor.close();
			_statement.release();
		}
	}
}
