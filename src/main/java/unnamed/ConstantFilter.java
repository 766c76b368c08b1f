package unnamed;

/**
 * Keeps a {@link Result} only when it is a {@link BaseModel}; anything else maps to null.
 */
public final class ConstantFilter extends nh implements uc {
    public static final ConstantFilter INSTANCE = new ConstantFilter(1);

    @Override
    public final Object invoke(Object value) {
        Result result = (Result) value;
        // Null, and any Result that is not a BaseModel, both come back as null; callers must
        // accept null.
        if (!(result instanceof BaseModel)) {
            result = null;
        }
        return result;
    }

    public ConstantFilter(int arity) {
        super(arity);
    }
}
