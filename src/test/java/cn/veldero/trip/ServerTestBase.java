package cn.veldero.trip;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tripserver.TripServer;

/** Tests that run the app against the stand-in trip server, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected TripServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so runs do not collide.
		server = TripServer.start(0);
	}

	@After
	public void stopServer() throws Exception {
		// Stopping after each test means the next test starts with fresh data.
		server.shutdown();
	}
}
