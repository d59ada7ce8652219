package base;

/** Stand-in for Google Mobile Ads internals, which are not served here: a module of the ad component; id picks which of its parts it provides. */
public class BaseModule {
    public final int id;

    public BaseModule(int id) {
        this.id = id;
    }
}
