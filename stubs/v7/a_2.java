package v7;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the native crash component. */
public class a_2 {
}
