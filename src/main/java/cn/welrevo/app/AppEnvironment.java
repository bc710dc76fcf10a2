package cn.welrevo.app;

/**
 * The server environment the app talks to; AppConfig picks its addresses from it.
 */
public enum AppEnvironment {
	TESTING("测试环境"),
	PRODUCTION("生产环境");

	/**
	 * A display label only; code should compare the constants, not this text.
	 */
	private final String desc;

	AppEnvironment(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
