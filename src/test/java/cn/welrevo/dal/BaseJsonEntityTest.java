/*
 * Checks parseJson2Entity's failures. A code other than the entity's success code becomes a
 * ServerBizException carrying that code and message. A body that isn't JSON becomes a
 * JsonServerException.
 */
package cn.welrevo.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.welrevo.Exception.JsonServerException;
import cn.welrevo.Exception.ServerBizException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseJsonEntityTest {

	@Test
	public void rejectsWrongCode() throws Exception {
		try {
			new TestEntity().parseJson2Entity("{\"code\":\"205\",\"message\":\"expired\"}");
			// This is reached only if code 205 was wrongly accepted.
			fail();
		} catch (ServerBizException e) {
			assertEquals("205", e.getErrorCode());
			assertEquals("expired", e.getMessage());
		}
	}

	@Test(expected = JsonServerException.class)
	public void rejectsBadJson() throws Exception {
		new TestEntity().parseJson2Entity("<html>502</html>");
	}
}
