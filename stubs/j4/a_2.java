package j4;

/** Stand-in for Google Mobile Ads, which is not served here: why an ad failed to load or show; a is the error code. */
public class a_2 {
    public final int a;

    public a_2(int code) {
        a = code;
    }
}
