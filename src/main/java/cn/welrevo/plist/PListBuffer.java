/*
 * Wraps a StringBuilder. readStream decodes a whole stream as UTF-8 in 1024-character chunks into
 * a new buffer; a null stream yields an empty buffer.
 */
package cn.welrevo.plist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PListBuffer
{
        private StringBuilder buffer = new StringBuilder();

        /**
         * Empties and returns the same builder, so callers can reuse it without allocating.
         */
        public StringBuilder clearBuffer()
        {
                this.buffer.setLength(0);
                return this.buffer;
        }

        public static PListBuffer readStream(InputStream inputStream) throws IOException
        {
                PListBuffer buffer = new PListBuffer();

                if (inputStream != null)
                {
                        char[] c = new char[1024];

                        try
                        {
                                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                                int n;

                                while ((n = br.read(c)) != -1)
                                {
                                        buffer.getBuffer().append(c, 0, n);
                                }
                        }
                        finally
                        {
                                // The stream is closed whether reading finishes or throws, so
                                // callers must not read from it afterwards.
                                inputStream.close();
                        }
                }

                return buffer;
        }

        public StringBuilder getBuffer()
        {
                return this.buffer;
        }
}
