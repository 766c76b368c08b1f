/*
 * Serializable GenericArrayType for Gson's type handling, built around a canonicalized component
 * type.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import com.google.gson.internal.$Gson$Types;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // Stores whatever $Gson$Types.canonicalize returns, so getGenericComponentType, hashCode
        // and toString all use that value, not the raw argument.
        this.componentType = $Gson$Types.canonicalize(type);
    }

    @Override 
    public final boolean equals(Object obj) {
        // Matches any GenericArrayType implementation, not only this class, by comparing through
        // $Gson$Types.equals.
        return (obj instanceof GenericArrayType) && $Gson$Types.equals(this, (GenericArrayType) obj);
    }

    @Override 
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override 
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override 
    public final String toString() {
        // Example: a String component gives "java.lang.String[]".
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
