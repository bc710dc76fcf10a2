/*
 * Turns the SAX events of a plist document into a PList tree. Open dict and array nodes sit on a
 * stack, and each new node or value is attached to the one on top, or becomes the root when the
 * stack is empty. Text gathered before a closing tag is either kept as the next dict key or turned
 * into a PString value.
 */
package cn.welrevo.plist;

import cn.welrevo.plist.domain.PArray;
import cn.welrevo.plist.domain.PDict;
import cn.welrevo.plist.domain.PList;
import cn.welrevo.plist.domain.PString;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds a PList from the SAX events of a plist document: dict and array nest, each value in a
 * dict takes the key before it, and every other value element (string, integer, date, ...) is
 * kept as a PString of its text.
 */
public class PListXMLHandler extends DefaultHandler
{
        private PList pList;

        /**
         * Stack of open PDict and PArray nodes, with the innermost at the head.
         */
        private final Deque<Object> containers = new ArrayDeque<Object>();

        private final PListBuffer text = new PListBuffer();

        private String key;

        public PList getPlist()
        {
                return this.pList;
        }

        public void setPList(PList pList)
        {
                this.pList = pList;
        }

        @Override
        public void startDocument()
        {
                // Each document gets a fresh PList, so a PList passed to setPList is replaced once
                // parsing starts.
                this.pList = new PList();
                this.containers.clear();
                this.key = null;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
        {
                // Clearing at every opening tag drops the whitespace between elements, so only a
                // value's own text is kept.
                this.text.clearBuffer();
                if ("dict".equals(qName))
                {
                        PDict dict = new PDict();
                        attach(dict);
                        this.containers.push(dict);
                }
                else if ("array".equals(qName))
                {
                        PArray array = new PArray();
                        attach(array);
                        this.containers.push(array);
                }
        }

        @Override
        public void characters(char[] ch, int start, int length)
        {
                this.text.getBuffer().append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
        {
                if ("dict".equals(qName) || "array".equals(qName))
                {
                        this.containers.pop();
                }
                else if ("key".equals(qName))
                {
                        // The key waits for the next value, and attach consumes it; a value in a
                        // dict with no key before it is put with a null key.
                        this.key = this.text.getBuffer().toString();
                }
                else if (!"plist".equals(qName))
                {
                        // Every other closing tag except plist becomes a PString of its text, so
                        // <integer>5</integer> gives "5" and <true/> gives an empty string.
                        attach(new PString(this.text.getBuffer().toString()));
                }
                this.text.clearBuffer();
        }

        private void attach(Object value)
        {
                Object parent = this.containers.peek();
                if (parent instanceof PDict)
                {
                        ((PDict) parent).put(this.key, value);
                        this.key = null;
                }
                else if (parent instanceof PArray)
                {
                        ((PArray) parent).add(value);
                }
                else
                {
                        // With no open container, the value becomes the document's top element.
                        this.pList.setRootElement(value);
                }
        }
}
