package k8;

/** Stand-in for a Firebase encoder's failure that MultiCallback names (not served here). */
public class c_2 extends RuntimeException {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
