package j4;

/** Stand-in for Google Mobile Ads, which is not served here: an ad request, made from its builder. */
public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
