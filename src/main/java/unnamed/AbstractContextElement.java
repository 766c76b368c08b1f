/*
 * Base for a context element that acts as a one-entry context keyed by the key given at
 * construction. Lookup, removal and folding compare against that key or pass this element along,
 * and combining with another context goes to CoreUtils.plusContext.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(final ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(final R initial, final BiFunction biFunction) {
        biFunction.getClass();
        return (R) biFunction.invoke(initial, this);
    }

    @Override
    public ContextElement get(final ContextKey contextKey) {
        // getClass() throws on a null key before the comparison. A matching key returns this
        // element, and any other key returns null.
        contextKey.getClass();
        if (EdgeTreatment.areEqual(this.getKey(), contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(final ContextKey contextKey) {
        contextKey.getClass();
        if (EdgeTreatment.areEqual(this.getKey(), contextKey)) {
            // Removing its own key leaves nothing, so the empty context is returned. Any other key
            // leaves this element as it is.
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    @Override
    public CoroutineContext plus(final CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        return CoreUtils.plusContext(this, coroutineContext);
    }
}
