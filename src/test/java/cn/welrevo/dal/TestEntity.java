package cn.welrevo.dal;

/**
 * An answer of the shape {"code":"0000","message":…,"data":"…"}, cached for a minute.
 */
public class TestEntity extends BaseJsonEntity<TestEntity> {

	/**
	 * Static, so tests point every instance at their mock server.
	 */
	static String url = "http://127.0.0.1:1/";

	public String data;

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String successCode() {
		return "0000";
	}

	@Override
	public int getCacheTime() {
		// In seconds. CacheManagerTest ages a row by 61 seconds to pass it.
		return 60;
	}
}
