/*
 * Ties the cache schema version to the app version code. The scripts drop tb_cache before
 * recreating it, so running them discards every cached row.
 */
package cn.welrevo.dal;

import cn.welrevo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheSchema {
	public static final int SCHEMA_VERSION = DeviceUtils.getVersionCode();
	public static List<String> SCHEMA_SCRIPTS=new ArrayList<String>();
	static{
		SCHEMA_SCRIPTS.add("DROP TABLE IF EXISTS tb_cache;");
		// key is not declared unique, so saveToCache looks up an existing row before choosing
		// between update and insert.
		SCHEMA_SCRIPTS.add("CREATE TABLE IF NOT EXISTS tb_cache " +
				      "( _id INTEGER PRIMARY KEY autoincrement, " +
					  "key TEXT NOT NULL," +
					  "create_time INTEGER NOT NULL," +
				      "value BLOB NOT NULL);");
	}
}
