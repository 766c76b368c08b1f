/*
 * Factory that returns one fixed adapter when the requested raw class is exactly either of the two
 * given classes, and null for any other type.
 */
package unnamed;

public final class SingleTypeAdapterFactory implements CallFactory {
    public final Class exactType;
    public final Class hierarchyType;
    public final Serializer adapter;

    public SingleTypeAdapterFactory(Class class1, Class class2, Serializer adapter) {
        exactType = class1;
        hierarchyType = class2;
        this.adapter = adapter;
    }

    @Override
    public final Serializer newCall(final ArrayFormatter formatter, final TypeToken typeToken) {
        final Class rawClass = typeToken.rawClass;
        // The comparison is by identity, so subclasses of either class do not match.
        if (rawClass == exactType || rawClass == hierarchyType) {
            return adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + hierarchyType.getName() + "+" + exactType.getName() + ",adapter=" + adapter + "]";
    }
}
