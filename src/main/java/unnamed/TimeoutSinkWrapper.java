package unnamed;

/** Pairs a {@link SinkWrapper} with a function, unwrapping nested wrappers so only one level is kept. */
public final class TimeoutSinkWrapper
implements SinkWrapper {
    public final Function function;
    public final SinkWrapper delegate;

    public TimeoutSinkWrapper(SinkWrapper sinkWrapper, Function callable) {
        // Fails fast with a NullPointerException when the wrapped sink is null.
        sinkWrapper.getClass();
        this.function = callable;
        // The inner delegate is taken directly, so wrappers never stack.
        this.delegate = sinkWrapper instanceof TimeoutSinkWrapper ? ((TimeoutSinkWrapper) sinkWrapper).delegate : sinkWrapper;
    }
}
