/*
 * Two-argument fold step whose behaviour depends on kind. Kind 0 joins context elements into a
 * comma-separated string. Any other kind adds an element to a context.
 */
package unnamed;

public final class FoldOperation
implements BiFunction {
    public final int kind;

    public FoldOperation(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object, Object other) {
        switch (this.kind) {
            default: {
                // Adds an element to a context, keeping the interceptor element last
                s7 context = (s7)object;
                ContextElement element = (ContextElement)other;
                s7 result = element;
                context.getClass();
                result.getClass();
                // Removing the element's own key first makes the new element replace any existing
                // one with the same key.
                s7 remaining = context.minusKey(element.getKey());
                EmptyContext empty = EmptyContext.a;
                if (remaining == empty) {
                    // When nothing else remains, the element itself is the whole context.
                    return result;
                }
                ca key = ca.b;
                BaseModel interceptor = (BaseModel)remaining.get(key);
                // With no element under ca.b, the result is simply the rest plus the new element.
                if (interceptor == null) return new q6(remaining, element);
                s7 rest = remaining.minusKey(key);
                if (rest == empty) {
                    return new q6(result, interceptor);
                }
                // Otherwise the ca.b element is pulled out and re-added after the new one, for
                // example [X, I] plus E gives [[X, E], I].
                return new q6(new q6(rest, element), interceptor);
            }
            // Case 0 falls out of the switch to the string join below.
            case 0: 
        }
        // Joins element descriptions with commas
        String string = (String)object;
        ContextElement element = (ContextElement)other;
        string.getClass();
        element.getClass();
        if (string.length() == 0) {
            // The first element starts the string; later ones are appended after ", ", for example
            // "" then A then B gives "A, B".
            return element.toString();
        }
        return string + ", " + element;
    }
}
