package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for a Firebase encoder interface that MultiCallback names (not served here): writes a value out. */
public interface DataEncoder {
    /**
     * This stub lacks the real interface's String encode(Object).
     */
    void encode(Object value, Writer writer) throws IOException;
}
