/*
 * Wraps a Java Class so it can be passed where a class provider or reflection info is expected.
 * Equality and hashing both go through ClassResolver.javaObjectType, so two wrappers are equal
 * whenever that mapping returns the same class, and hashCode stays consistent with equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClassReference implements ClassProvider, ReflectionInfo {
    public final Class jClass;

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    @Override // unnamed.ClassProvider
    public final Class getJClass() {
        return this.jClass;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof ClassReference ? ClassResolver.javaObjectType(this).equals(ClassResolver.javaObjectType((ClassProvider) obj)) : false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return ClassResolver.javaObjectType(this).hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // The class's own toString followed by a fixed note, for example "class java.lang.String
        // (Kotlin reflection is not available)".
        return this.jClass + " (Kotlin reflection is not available)";
    }

    // Pairs each function type with its position in this list.
    static {
        Iterable functionClasses = Arrays.asList(new Class[]{BackPressedHandler.class, FunctionType1.class, FunctionType2.class, Marker.class, QuadInvoker.class, FunctionType5.class, FunctionType6.class, ExtendedMarker.class, FunctionType8.class, FunctionType9.class, FunctionType10.class, Resumable.class, ProjectRepository.class, SimpleCallback.class, ConfigurableAdapterFactory.class, ResponseMarker.class, FunctionType16.class, FunctionType17.class, RecordSource.class, AnimationTarget.class, ScopedLifecycle.class, FunctionType21.class, BaseListProvider.class});
        // Capacity is sized from the list of 23 entries, so positions run from 0 for
        // BackPressedHandler to 22 for BaseListProvider.
        ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(functionClasses));
        int i = 0;
        for (Object element : functionClasses) {
            int i2 = i + 1;
            // The counter turns negative only after wrapping past Integer.MAX_VALUE, which stops
            // the loop before a negative index is paired.
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            arrayList.add(new ValuePair((Class) element, Integer.valueOf(i)));
            i = i2;
        }
        MapBuilder.toMap(arrayList);
    }
}
