/*
 * Checks that the XML plist parser builds a tree of PArray, PDict and PString. The root array
 * holds two dicts, and each key is paired with the element that follows it, whether that is an
 * array or a string. Non-ASCII keys and values come through the UTF-8 bytes intact.
 */
package cn.welrevo.plist;

import static org.junit.Assert.assertEquals;

import cn.welrevo.plist.domain.PArray;
import cn.welrevo.plist.domain.PDict;
import cn.welrevo.plist.domain.PString;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class PListParserTest {

	@Test
	public void readsDictsArraysAndStrings() throws Exception {
		String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<plist version=\"1.0\"><array>"
				+ "<dict><key>浙江</key><array><string>杭州</string><string>宁波</string></array></dict>"
				+ "<dict><key>A</key><array><string>Austria</string></array><key>note</key><string>x</string></dict>"
				+ "</array></plist>";
		PListParser parser = new PListParser();
		parser.setHandler(new PListXMLHandler());
		// The bytes are encoded as UTF-8, matching the encoding the XML declaration states.
		parser.parse(new ByteArrayInputStream(doc.getBytes("UTF-8")));

		// After parse, the tree is read back from the handler set on the parser.
		PArray root = (PArray) ((PListXMLHandler) parser.getHandler()).getPlist().getRootElement();
		assertEquals(2, root.size());
		PDict first = (PDict) root.get(0);
		// The first dict has only one key, so the iterator's first key is that key whatever the
		// map's order.
		assertEquals("浙江", first.getConfigMap().keySet().iterator().next());
		PArray cities = first.getConfigurationArray("浙江");
		assertEquals(2, cities.size());
		assertEquals("宁波", ((PString) cities.get(1)).getValue());
		PDict second = (PDict) root.get(1);
		assertEquals("Austria", ((PString) second.getConfigurationArray("A").get(0)).getValue());
		// A string value is read from the map as it is, while an array value is fetched with
		// getConfigurationArray.
		assertEquals("x", ((PString) second.getConfigMap().get("note")).getValue());
	}
}
