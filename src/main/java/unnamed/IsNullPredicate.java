package unnamed;

/**
 * Returns a boxed Boolean that is true exactly when the argument is null.
 */
public final class IsNullPredicate implements Function {
    @Override
    public final Object invoke(Object obj) {
        return obj == null;
    }
}
