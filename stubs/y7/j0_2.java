package y7;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the report sender; b keeps the report files. */
public final class j0_2 {
    public final d8.f_2 b;

    public j0_2(d8.f_2 reportManager) {
        b = reportManager;
    }
}
