/*
 * It has a single abstract method, so Java lambdas and method references can implement it.
 */
package ads.h5bridge;

/** Makes a new value on each call, such as a fresh collection for a map entry. */
public interface ValueFactory {
    Object create();
}
