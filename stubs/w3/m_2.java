package w3;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the server's answer to a batch; a is how long to wait before the next request, in ms. */
public final class m_2 {
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        a = nextRequestWaitMillis;
    }
}
