/*
 * Checks CacheManager.request with caching on. The first call goes to the server and stores the
 * answer under the key. A repeat within the entity's 60 second cache time is served from the
 * database with no request. Once the stored row is older than that, the next call fetches again
 * and replaces the cached entry.
 */
package cn.welrevo.dal;

import static org.junit.Assert.assertEquals;

import cn.welrevo.app.BaseApplication;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CacheManagerTest {

	private final MockWebServer server = new MockWebServer();

	@Before
	public void setUp() throws Exception {
		// Port 0 takes any free port. The entity's URL is pointed at it before any request is
		// made.
		server.start(InetAddress.getByName("127.0.0.1"), 0);
		TestEntity.url = server.getUrl("/api").toString();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	@Test
	public void servesFromCacheWithinItsTimeThenGoesToNetwork() throws Exception {
		// Each network request uses up one queued response, so "two" can only come back from a
		// second request.
		server.enqueue(new MockResponse().setBody("{\"code\":\"0000\",\"message\":\"\",\"data\":\"one\"}"));
		server.enqueue(new MockResponse().setBody("{\"code\":\"0000\",\"message\":\"\",\"data\":\"two\"}"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("reqStr", "{\"sid\":\"test\"}");
		// The same key is passed to request and used for the SQL update, so both refer to the same
		// cache row.
		String key = CacheKeyUtils.generateKey(params);
		CacheManager<TestEntity> manager = new CacheManager<TestEntity>(new TestEntity());

		assertEquals("one", manager.request(params, true, key).data);
		assertEquals("one", manager.request(params, true, key).data);
		assertEquals(1, server.getRequestCount());
		// The parameters are sent as a form body, with the JSON value of reqStr percent-encoded.
		assertEquals("reqStr=%7B%22sid%22%3A%22test%22%7D", server.takeRequest().getBody().readUtf8());

		// the row was written more than the entity's 60 seconds ago
		CacheDatabase.getInstance().execSQL("UPDATE tb_cache SET create_time=? WHERE key=?",
				new Object[] { System.currentTimeMillis() - 61000, key });
		// The row's create_time was pushed back 61000 ms, past the 60 s limit, so this call goes
		// to the network.
		assertEquals("two", manager.request(params, true, key).data);
		// The cache now returns "two", so the refetch overwrote the row stored for the key.
		assertEquals("two", manager.getCache(key).data);
		assertEquals(2, server.getRequestCount());
	}
}
