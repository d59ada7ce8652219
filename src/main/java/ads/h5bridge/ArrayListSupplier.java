/*
 * Supplies a new, empty ArrayList with initial capacity two on every create call.
 */
package ads.h5bridge;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier<V> implements Serializable, ValueFactory {
    @Override
    public final Object create() {
        return new ArrayList<>(2);
    }
}
