package v3;

import java.net.URL;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the HTTP transport: g_4 its read timeout in ms, a the encoder of its request bodies. */
public final class b_2 {
    public final int g_4;
    public final k8.a_2 a;

    public b_2(int readTimeoutMillis, k8.a_2 encoder) {
        g_4 = readTimeoutMillis;
        a = encoder;
    }

    /** A request: a the address, b the batch, c the API key or null. */
    public static final class a_2 {
        public final URL a;
        public final w3.o_2 b;
        public final String c;

        public a_2(URL url, w3.o_2 batch, String apiKey) {
            a = url;
            b = batch;
            c = apiKey;
        }
    }

    /** A response: a the status code, b where it redirects, c when to send next, in ms. */
    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirect, long nextRequestMillis) {
            a = code;
            b = redirect;
            c = nextRequestMillis;
        }
    }
}
