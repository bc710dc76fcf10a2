/*
 * An ordered list of plist elements: add appends, get reads by zero-based index, and size counts
 * them. Items are kept as plain Objects, so nothing checks their types.
 */
package cn.welrevo.plist.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A plist array of PDict, PArray and PString elements.
 */
public class PArray
{
        private final List<Object> items = new ArrayList<Object>();

        public void add(Object item)
        {
                this.items.add(item);
        }

        public Object get(int index)
        {
                return this.items.get(index);
        }

        public int size()
        {
                return this.items.size();
        }
}
