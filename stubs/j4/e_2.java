package j4;

/** Stand-in for Google Mobile Ads, which is not served here: an ad size in dp; h is the standard banner. */
public class e_2 {
    public static final e_2 h = new e_2(320, 50);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
