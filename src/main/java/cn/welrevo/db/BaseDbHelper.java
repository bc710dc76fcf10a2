package cn.welrevo.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.BaseApplication;

import java.util.List;

/**
 * A database in the app's data folder whose schema is a list of SQL scripts: onCreate runs them
 * in order, and a subclass decides what an upgrade does. Queries and statements go to the one
 * writable connection, so they join a transaction begun here.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

	private final List<String> scripts;

	protected BaseDbHelper(String name, int version, List<String> scripts) {
		// The application context keeps no activity alive. BaseApplication must be set up before
		// any subclass is built.
		super(BaseApplication.getAppContext(), name, null, version);
		this.scripts = scripts;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Scripts run in list order, inside the transaction SQLiteOpenHelper opens around
		// onCreate, so a failing script rolls back the lot.
		for (String sql : scripts) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The new version is stored only after this returns, so an upgrade that throws is tried
		// again on the next open.
		onDatabaseUpgrade(db, oldVersion, newVersion);
	}

	protected abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * The caller must close the cursor. A database that cannot be opened also ends up here as
	 * DBException.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) throws DBException {
		try {
			return getWritableDatabase().rawQuery(sql, selectionArgs);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	public void execSQL(String sql, Object[] bindArgs) throws DBException {
		try {
			getWritableDatabase().execSQL(sql, bindArgs);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}

	/**
	 * Pair every begin with endTransaction in a finally block, on the same thread.
	 */
	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}
}
