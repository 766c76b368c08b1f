/*
 * Returns a Serializer for a requested TypeToken when the token's raw class matches the configured
 * class, and null otherwise. The kind chosen at construction decides how strict that match is, and
 * toString reports the same distinction.
 */
package unnamed;

public final class AdapterFactory2 implements CallFactory {
    public final int kind;
    public final Class type;
    public final Serializer adapter;

    public AdapterFactory2(Class cls, Serializer serializer, int kind) {
        this.kind = kind;
        this.type = cls;
        this.adapter = serializer;
    }

    @Override
    public final Serializer newCall(ArrayFormatter arrayFormatter, TypeToken typeToken) {
        int kind = this.kind;
        Serializer serializer = null;
        Serializer typeAdapter = this.adapter;
        Class cls = this.type;
        // Kind 0 matches the exact type, any other kind matches the whole type hierarchy.
        switch (kind) {
            case 0:
                if (typeToken.a == cls) {
                    return typeAdapter;
                }
                break;
            default:
                Class rawClass = typeToken.a;
                if (cls.isAssignableFrom(rawClass)) {
                    // The hierarchy case builds a new MultiKindTypeAdapter on each call, bound to
                    // the concrete raw class, instead of returning the stored adapter.
                    return new MultiKindTypeAdapter(this, rawClass);
                }
                break;
        }
        return serializer;
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Serializer serializer = this.adapter;
        Class cls = this.type;
        // The description says type or typeHierarchy so it shows which of the two matching rules
        // in newCall this factory uses.
        switch (kind) {
            case 0:
                return "Factory[type=" + cls.getName() + ",adapter=" + serializer + "]";
            default:
                return "Factory[typeHierarchy=" + cls.getName() + ",adapter=" + serializer + "]";
        }
    }
}
