/*
 * Converts text to and from Base64 over UTF-8 bytes, for the querystring form field and for the
 * server's answer fields.
 */
package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server protocol's encoding of the querystring field and of the answer's data fields:
 * Base64 of the UTF-8 text.
 */
public final class QueryEncoder {
    public static String encode(String text) {
        // NO_WRAP keeps the output on one line, so the form field carries no embedded newlines.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // DEFAULT accepts input with or without line breaks. Malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
