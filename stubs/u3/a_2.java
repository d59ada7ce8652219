package u3;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the encoding an event payload is in. */
public final class a_2 {
    public final String name;

    private a_2(String name) {
        this.name = name;
    }

    public static a_2 of(String name) {
        return new a_2(name);
    }
}
