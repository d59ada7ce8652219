package util;

/** Stand-in for Google Mobile Ads internals, which are not served here: a module of the ad component; id picks which of its parts it provides. */
public class UtilModule {
    public final int id;

    public UtilModule(int id) {
        this.id = id;
    }
}
