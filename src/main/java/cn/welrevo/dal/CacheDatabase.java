/*
 * Lazily created singleton helper for "cache.db", built from CacheSchema's version and scripts. On
 * upgrade, it reruns onCreate inside one transaction.
 */
package cn.welrevo.dal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.welrevo.db.BaseDbHelper;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;

class CacheDatabase extends BaseDbHelper {

	private static CacheDatabase instance;
	
	private CacheDatabase() {
		super("cache.db", CacheSchema.SCHEMA_VERSION, CacheSchema.SCHEMA_SCRIPTS);
	}

	public static synchronized CacheDatabase getInstance() {
			if (instance == null) {
				instance = new CacheDatabase();
			}
		return instance;
	}
	
	@Override
	protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LogUtils.logDebug("================oldVersion"+oldVersion+",newVersion"+newVersion);
		if(db==null){
			throw new IllegalArgumentException(getClass().getSimpleName()+"\t"+"onUpgrade()");
		}
		try {
			db.beginTransaction();
			// SCHEMA_VERSION is the app version code, so any upgrade from an older app build
			// reaches onCreate. An SQLException is only printed; the transaction then ends without
			// success and rolls back.
			if(oldVersion<DeviceUtils.getVersionCode()){
				onCreate(db);
			}
		    db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	 
}
