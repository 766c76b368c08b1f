/*
 * Stores the five parts of a finished continuation: its result, its cancel handler, its
 * cancellation transformer, an idempotent-resume token and the cancellation cause. It gives value
 * equality, hashing and a readable toString over all five fields. Two bit-mask helpers build or
 * copy instances: the constructor with a mask drops chosen fields, and copy$default keeps chosen
 * fields from an existing instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {

    public final Object result;
    public final CancellationHandler cancelHandler;
    public final Transformer onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Compares all five fields pairwise through FileShareHelper.areEqual, and stops at the first
     * pair that differs.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        return FileShareHelper.areEqual(this.result, completedContinuation.result) && FileShareHelper.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && FileShareHelper.areEqual(this.onCancellation, completedContinuation.onCancellation) && FileShareHelper.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && FileShareHelper.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    public CompletedContinuation(Object obj, CancellationHandler cancellationHandler, Transformer transformer, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancellationHandler;
        this.onCancellation = transformer;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    /**
     * Folds the five fields in declaration order with the usual multiply-by-31 scheme, counting a
     * null field as 0. This uses the same fields that equals compares.
     */
    @Override
    public final int hashCode() {
        Object obj = this.result;
        int i = (obj == null ? 0 : obj.hashCode()) * 31;
        CancellationHandler cancellationHandler = this.cancelHandler;
        int i2 = (i + (cancellationHandler == null ? 0 : cancellationHandler.hashCode())) * 31;
        Transformer transformer = this.onCancellation;
        int i3 = (i2 + (transformer == null ? 0 : transformer.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int i4 = (i3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return i4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }

    /**
     * The mask clears fields: bit 2 drops the handler and bit 16 drops the exception, while
     * onCancellation and idempotentResume are always null. For example, i = 18 gives null for
     * both, and i = 0 keeps both arguments.
     */
    public CompletedContinuation(Object obj, CancellationHandler cancellationHandler, CancellationException cancellationException, int i) {
        this(obj, (i & 2) != 0 ? null : cancellationHandler, (Transformer) null, (Object) null, (i & 16) != 0 ? null : cancellationException);
    }

    /**
     * Here a set bit means the opposite of the constructor's mask: it keeps the original's value.
     * Bit 2 keeps the existing cancelHandler and bit 16 keeps the existing cancelCause. For
     * example, i = 2 takes the handler from the copy source and the cause from the argument. The
     * result, onCancellation and idempotentResume are always carried over.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, CancellationHandler cancellationHandler, CancellationException cancellationException, int i) {
        Object obj = completedContinuation.result;
        if ((i & 2) != 0) {
            cancellationHandler = completedContinuation.cancelHandler;
        }
        CancellationHandler cancellationHandler2 = cancellationHandler;
        Transformer transformer = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        Throwable cause = (i & 16) != 0 ? completedContinuation.cancelCause : cancellationException;
        return new CompletedContinuation(obj, cancellationHandler2, transformer, obj2, cause);
    }
}
