/*
 * Reads a whole stream into a UTF-8 string and closes streams quietly; the caller owns the stream
 * and closes it afterwards, as CountryListCache does in a finally block.
 */
package com.pellara.sspro.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Describe : 流的读取和关闭
 */
public abstract class IOUtil {

    /**
     * Leaves the stream open; IOExceptions from read reach the caller.
     */
    public static String readFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 only at the end of the stream; each chunk holds up to 4096 bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decodes once at the end, so multibyte characters split across chunk boundaries stay
        // intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void close(Closeable closeable) {
        // Null-safe, so it can run in a finally block for a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close errors are printed and never rethrown.
                e.printStackTrace();
            }
        }
    }
}
