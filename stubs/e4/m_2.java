package e4;

import java.util.Objects;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the event store; its queries hand each cursor to a b_2 function. */
public final class m_2 {
    public static final u3.a_2 x = u3.a_2.of("proto");

    public interface b_2<T, R> {
        R a(T input);
    }

    /** A metadata entry of an event: key and value. */
    public static final class c_2 {
        public final String key;
        public final String value;

        public c_2(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof c_2 && key.equals(((c_2) other).key) && Objects.equals(value, ((c_2) other).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
