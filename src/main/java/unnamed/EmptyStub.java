/*
 * Element type where any two EmptyStub instances count as equal, all sharing one hash code taken
 * from the class.
 */
package unnamed;

public final class EmptyStub extends JsonElementBase {

    public static final EmptyStub EMPTY_STUB = new EmptyStub();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EmptyStub);
    }

    @Override
    public final int hashCode() {
        return EmptyStub.class.hashCode();
    }
}
