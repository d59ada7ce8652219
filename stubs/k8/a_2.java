package k8;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for a Firebase encoder interface that MultiCallback names (not served here): writes a value out. */
public interface a_2 {
    void a(Object value, Writer writer) throws IOException;
}
