/*
 * Reflection info for a Java class when Kotlin reflection is absent; equality and hashing follow
 * the wrapped class, and toString says reflection is unavailable.
 */
package unnamed;

public final class PackageReference implements ReflectionInfo {
    public final Class jClass;

    public PackageReference(Class jClass) {
        // A null class throws NullPointerException here rather than later.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override // unnamed.ReflectionInfo
    public final Class getJClass() {
        return this.jClass;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof PackageReference) && EdgeTreatment.areEqual(this.jClass, ((PackageReference) obj).jClass);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
