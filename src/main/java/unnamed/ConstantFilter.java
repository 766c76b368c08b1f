package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps a {@link Element} only when it is a {@link CoroutineDispatcher}; anything else maps to null.
 */
public final class ConstantFilter extends Lambda implements Function1 {
    public static final ConstantFilter INSTANCE = new ConstantFilter(1);

    @Override
    public final Object invoke(Object value) {
        Element result = (Element) value;
        // Null, and any Element that is not a CoroutineDispatcher, both come back as null; callers must
        // accept null.
        if (!(result instanceof CoroutineDispatcher)) {
            result = null;
        }
        return result;
    }

    public ConstantFilter(int arity) {
        super(arity);
    }
}
