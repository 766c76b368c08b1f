/*
 * Picks a serializer for a requested type token, or returns null when the type is not the one this
 * instance handles; the kind given at construction selects that single type family. Kind 0 handles
 * arrays, kinds 1 to 5 handle the exact classes Date, Object, java.sql.Date, Time and Timestamp,
 * and any other kind handles enums.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class BuiltinTypeAdapterFactory implements CallFactory {
    public final int kind;

    public BuiltinTypeAdapterFactory(int i) {
        this.kind = i;
    }

    @Override // unnamed.CallFactory
    public final Serializer newCall(ArrayFormatter arrayFormatter, TypeToken typeToken) {
        int i = 0;
        switch (this.kind) {
            case 0:
                Type type = typeToken.type;
                // Generic arrays such as List<String>[] and plain array classes such as int[] both
                // match; the element adapter is fetched from the formatter and paired with the
                // element's raw class.
                if ((type instanceof GenericArrayType) || ((type instanceof Class) && ((Class) type).isArray())) {
                    Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                    return new MultiKindTypeAdapter(arrayFormatter, arrayFormatter.getAdapter(new TypeToken(componentType)), AbstractSetBase.getRawType(componentType));
                }
                return null;
            case 1:
                // Equality rather than isAssignableFrom, so a subclass of Date such as Timestamp
                // does not match this kind.
                if (typeToken.rawClass == Date.class) {
                    return new DateTypeAdapter(2);
                }
                return null;
            case 2:
                if (typeToken.rawClass == Object.class) {
                    return new ObjectTypeAdapter(arrayFormatter);
                }
                return null;
            case 3:
                if (typeToken.rawClass == java.sql.Date.class) {
                    return new DateTypeAdapter(i);
                }
                return null;
            case 4:
                if (typeToken.rawClass == Time.class) {
                    return new DateTypeAdapter(1);
                }
                return null;
            case 5:
                if (typeToken.rawClass != Timestamp.class) {
                    return null;
                }
                // Timestamps reuse the adapter for plain Date, looked up from the formatter and
                // wrapped with mode 3.
                return new AtomicAndTimestampAdapter(arrayFormatter.getAdapter(new TypeToken(Date.class)), 3);
            default:
                Class rawClass = typeToken.rawClass;
                // Any Enum subtype matches except java.lang.Enum itself.
                if (Enum.class.isAssignableFrom(rawClass) && rawClass != Enum.class) {
                    // Enum constants with bodies are subclasses; use the declaring enum type
                    if (!rawClass.isEnum()) {
                        // For example, a constant that overrides a method has an anonymous class,
                        // and its superclass is the enum that declares the constants.
                        rawClass = rawClass.getSuperclass();
                    }
                    return new MultiKindTypeAdapter(rawClass);
                }
                return null;
        }
    }
}
