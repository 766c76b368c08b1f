package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The class has two unrelated roles. As an Interpolator, the type code picks one static Transition
 * curve for getInterpolation: codes 9 through 14 each have their own curve, and every other code
 * shares a fallback. The static helpers each build a message from their arguments and throw, so a
 * call site can raise an exception with a single method call. None of these helpers ever returns
 * normally.
 */
public final class TransitionInterpolator implements Interpolator, InterpolatorSpec {
    public final int type;

    public TransitionInterpolator(int i) {
        this.type = i;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * With spanCount 3 and an array of size 2, the message ends "Expected:3, array size:2".
     */
    public static void throwSpanCountTooSmall(int spanCount, int arraySize) {
        throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:" + spanCount + ", array size:" + arraySize);
    }

    /**
     * The number is appended straight after the message with no separator, so the message should
     * supply its own trailing space or punctuation.
     */
    public static void throwIllegalState(int i, String message) {
        throw new IllegalStateException(message + i);
    }

    /**
     * IOException is checked. Routing it through sneakyThrow lets this method throw it without
     * declaring it, and the catch simply forwards the exception it just built.
     */
    public static void throwContentLengthMismatch(long contentLength, int streamLength) {
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable th) {
            // sneakyThrow never returns. Its RuntimeException return type only lets the throw
            // statement compile.
            throw sneakyThrow(th);
        }
    }

    public static void throwIllegalArgumentWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwIllegalArgumentWithFloat(String message, float f, Object value) {
        throw new IllegalArgumentException(message + f + value);
    }

    public static void throwIllegalArgumentWithValues(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(message + first + second + third);
    }

    public static void throwRuntimeWithCause(String message, Object value, Throwable cause) {
        throw new RuntimeException(message + value, cause);
    }

    /**
     * The two values are appended to the caller's own builder, which stays modified after the
     * throw.
     */
    public static void throwIllegalArgumentFromBuilder(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Unlike the other helpers, this one declares its checked FileNotFoundException, so callers
     * must handle or declare it.
     */
    public static void throwFileNotFound(Object value, String message) throws FileNotFoundException {
        throw new FileNotFoundException(message + value);
    }

    public static void throwRuntime(Object value, String message) {
        throw new RuntimeException(message + value);
    }

    public static void throwValidation(Object value, String message) {
        throw new ValidationException(message + value);
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        // The switch covers codes 9 to 14. Codes 0 to 8 and any other value all fall to the
        // default curve.
        switch (this.type) {
            case 9:
                return Transition.a(f);
            case 10:
                return Transition.h(f);
            case 11:
                return Transition.f(f);
            case 12:
                return Transition.e(f);
            case 13:
                return Transition.c(f);
            case 14:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time, so the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
