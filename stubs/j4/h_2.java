package j4;

/** Stand-in for Google Mobile Ads, which is not served here: hears a full-screen ad's events: a clicked, b dismissed, c failed to show, d shown. */
public abstract class h_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void d() {
    }
}
