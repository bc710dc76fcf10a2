/*
 * Orders map entries by key with String.compareTo (case-sensitive, by UTF-16 code units), which
 * gives buildQueryString a stable parameter order.
 */
package cn.welrevo.dal;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
	
	public int compareKeys(Map.Entry<String, String> o1,
			Map.Entry<String, String> o2) {
		return o1.getKey().toString().compareTo(o2.getKey());
	}

	@Override
	    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
		    return compareKeys(o1, o2);
	}

}
