/*
 * Passes plist XML text to BaseXMLParser. Both overloads require a PListXMLHandler to be set
 * first, and null input is recorded as a null plist on the handler. Otherwise they call
 * initParser() and then the superclass parse. The stream overload first reads the whole stream
 * into a string through PListBuffer.
 */
package cn.welrevo.plist;

import java.io.IOException;
import java.io.InputStream;

public class PListParser extends BaseXMLParser
{
        @Override
        public void parse(String source) throws IllegalStateException
        {
                // A handler of any other type makes this cast throw ClassCastException.
                PListXMLHandler handler = (PListXMLHandler) getHandler();

                if (handler == null)
                {
                        throw new IllegalStateException("handler is null, must set a document handler before calling parse");
                }

                // Null input does not reach the XML parser; the handler is simply given a null
                // plist.
                if (source == null)
                {
                        handler.setPList(null);
                }
                else
                {
                        initParser();
                        super.parse(source);
                }
        }

        /**
         * Wrapper around parse(String) that reads characters from a stream and
         * creates a string that can be passed to the parser.
         */
        public void parse(InputStream inputStream) throws IllegalStateException, IOException
        {
                PListXMLHandler handler = (PListXMLHandler) getHandler();

                if (handler == null)
                {
                        throw new IllegalStateException("handler is null, must set a document handler before calling parse");
                }

                if (inputStream == null)
                {
                        handler.setPList(null);
                }
                else
                {
                        PListBuffer buffer = null;

                        try
                        {
                                // readStream closes the stream before parsing begins.
                                buffer = PListBuffer.readStream(inputStream);
                        }
                        catch (IOException ex)
                        {
                                // The new message replaces the underlying exception's, and that
                                // exception is not attached as the cause.
                                throw new IOException("error reading from input string - is it encoded as UTF-8?");
                        }

                        // Called here just as in parse(String), so both entry points prepare the
                        // parser the same way before super.parse.
                        initParser();
                        super.parse(buffer.getBuffer().toString());
                }
        }
}
