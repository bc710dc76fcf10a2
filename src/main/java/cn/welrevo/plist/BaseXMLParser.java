package cn.welrevo.plist;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Runs a SAX parser over a document held as a string, reporting to the handler set beforehand.
 */
public abstract class BaseXMLParser
{
        private DefaultHandler handler;

        /**
         * Made on the first parse and kept for later ones. A SAX parser must not run on two
         * threads at once.
         */
        private SAXParser parser;

        public DefaultHandler getHandler()
        {
                return this.handler;
        }

        public void setHandler(DefaultHandler handler)
        {
                this.handler = handler;
        }

        /**
         * Makes a fresh parser, so a failed parse leaves nothing behind for the next one.
         */
        protected void initParser()
        {
                try
                {
                        this.parser = SAXParserFactory.newInstance().newSAXParser();
                }
                catch (Exception ex)
                {
                        // Unchecked, like a parse failure.
                        throw new IllegalStateException("cannot create a SAX parser", ex);
                }
        }

        /**
         * A document that is not well-formed XML throws IllegalStateException.
         */
        public void parse(String source) throws IllegalStateException
        {
                if (this.parser == null)
                {
                        initParser();
                }

                try
                {
                        // Set the handler before calling. A null source also fails inside this
                        // try.
                        this.parser.parse(new InputSource(new StringReader(source)), this.handler);
                }
                catch (Exception ex)
                {
                        // The cause keeps the SAX error, with its line and column when the XML is
                        // malformed.
                        throw new IllegalStateException("error parsing the document", ex);
                }
        }
}
