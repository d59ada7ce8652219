/*
 * A holder for constants, where the private constructor keeps the class from being instantiated
 * and LINE_CHARSET is read statically.
 */
package util.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    /** The one encoding LineReader decodes: a byte-per-char charset, so '\n' and '\r' are single bytes. */
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}
