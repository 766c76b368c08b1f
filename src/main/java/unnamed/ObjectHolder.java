/*
 * A mutable single-value container that is Serializable and prints as its value, or as "null"
 * while empty.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectHolder<T> implements Serializable {
    public T value;

    @Override // java.lang.Object
    public final String toString() {
        return String.valueOf(this.value);
    }
}
