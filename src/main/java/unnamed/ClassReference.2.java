package unnamed;

public final class ClassReference implements ReflectionInfo {
    public final Class jClass;

    public ClassReference(Class jClass) {
        // getClass throws on null, so a null class is rejected here.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override // unnamed.ReflectionInfo
    public final Class getJClass() {
        return this.jClass;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equality and hash depend only on the wrapped class.
        return (obj instanceof ClassReference) && EdgeTreatment.areEqual(this.jClass, ((ClassReference) obj).jClass);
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
