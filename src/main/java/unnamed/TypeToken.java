/*
 * Captures a generic type for reflection, either from the type argument of an anonymous subclass
 * such as new TypeToken<List<String>>(){} or from a Type passed in. The canonical type, its raw
 * class and its hash are computed once at construction.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final int hash;
    public final Class rawClass;
    public final Type type;

    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        // A direct new TypeToken() with no subclass type argument has a plain Class superclass, so
        // construction fails here.
        if (genericSuperclass instanceof Class) {
            Preconditions2.fail("Missing type parameter.");
            throw null;
        }
        Type type = AbstractSetBase.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.type = type;
        this.rawClass = AbstractSetBase.getRawType(type);
        this.hash = this.type.hashCode();
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Equality compares the canonical types, not the raw classes.
        return (other instanceof TypeToken) && AbstractSetBase.typesEqual(this.type, ((TypeToken) other).type);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return AbstractSetBase.typeToString(this.type);
    }

    public TypeToken(Type type) {
        type.getClass();
        this.type = AbstractSetBase.canonicalize(type);
        this.rawClass = AbstractSetBase.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
